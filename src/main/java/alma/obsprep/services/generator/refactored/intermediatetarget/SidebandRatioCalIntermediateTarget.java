/*
 * Sideband ratio calibrator fixed in the calibrator group and timed by ObsType.SIDEBANDRATIO: a 60
 * s integration in one 60 s subscan, with no cycle.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import java.util.EnumSet;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;

/**
 * A sideband ratio calibrator, in the calibrator group.
 */
public class SidebandRatioCalIntermediateTarget extends StandardCalIntermediateTarget {

	public SidebandRatioCalIntermediateTarget(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer groupNumber,
			EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGenerationContext sbContext) {
		// The superclass constructor builds the targets before this returns. The given group
		// number is used only without a spectral scan, whose tunings fill calibrator groups 1, 2,
		// and so on.
		super(targetSourceParam, sspSource, array, ObsType.SIDEBANDRATIO, observingGroupManager, groupNumber,
				ObservingGroupType.CALIBRATOR, optionalSBGenerationSchema, sbContext);
	}
}
