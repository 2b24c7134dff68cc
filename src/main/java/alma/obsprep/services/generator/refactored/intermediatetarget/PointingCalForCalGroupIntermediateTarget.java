/*
 * Pointing calibrator placed in the calibrator group with ObsType.POINTING timing: a 60 s
 * integration in one 60 s subscan, not repeated.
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
 * Calibrator-group half of the pointing pair; the factory always builds it together with the
 * science-group pointing target.
 */
public class PointingCalForCalGroupIntermediateTarget extends StandardCalIntermediateTarget {

	public PointingCalForCalGroupIntermediateTarget(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer groupNumber,
			EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGenerationContext sbContext) {
		// The group type is fixed to CALIBRATOR and only the group number comes from the caller;
		// with a spectral scan, even that is replaced by numbering from 1 per tuning.
		super(targetSourceParam, sspSource, array, ObsType.POINTING, observingGroupManager, groupNumber,
				ObservingGroupType.CALIBRATOR, optionalSBGenerationSchema, sbContext);
	}
}
