/*
 * Delay calibrator fixed in the calibrator group and timed by ObsType.DELAY: a 60 s integration as
 * a single 60 s subscan, not repeated.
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
 * A delay calibrator, in the calibrator group.
 */
public class DelayCalIntermediateTarget extends StandardCalIntermediateTarget {

	public DelayCalIntermediateTarget(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer groupNumber,
			EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGenerationContext sbContext) {
		// The superclass constructor creates and times the targets, so nothing is left to do here;
		// the group number applies only when no spectral scan is requested.
		super(targetSourceParam, sspSource, array, ObsType.DELAY, observingGroupManager, groupNumber,
				ObservingGroupType.CALIBRATOR, optionalSBGenerationSchema, sbContext);
	}
}
