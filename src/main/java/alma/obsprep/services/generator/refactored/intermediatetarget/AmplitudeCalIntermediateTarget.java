/*
 * Amplitude calibrator timed by ObsType.AMPLITUDE: a 120 s integration in subscans of 60 s, not
 * repeated. Unlike the other calibrators here, its group type comes from the caller, so it can go
 * into the science group as well as the calibrator group.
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
 * An amplitude (flux) calibrator, in the group of the given type.
 */
public class AmplitudeCalIntermediateTarget extends StandardCalIntermediateTarget {

	public AmplitudeCalIntermediateTarget(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer groupNumber,
			ObservingGroupType groupType, EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGenerationContext sbContext) {
		// Targets are created inside the superclass constructor, so the object is complete once
		// this returns.
		super(targetSourceParam, sspSource, array, ObsType.AMPLITUDE, observingGroupManager, groupNumber, groupType,
				optionalSBGenerationSchema, sbContext);
	}
}
