/*
 * Polarization calibrator with ObsType.POLARIZATION timing (a 300 s integration in 60 s subscans),
 * always in group number 1; only the group type is chosen.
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
 * A polarization calibrator, in group 1 of the type whose nominal observing group is given.
 */
public class PolarizationCalIntermediateTarget extends StandardCalIntermediateTarget {

	public PolarizationCalIntermediateTarget(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager,
			EnumSet<SBGenerationSchema> optionalSBGenerationSchema, Integer nominalObservingGroup, SBGenerationContext sbContext) {
		// Picks the type by comparing with equals against the calibrator type's nominal group. A
		// match gives calibrator group 1, and any other value, null included, gives science group
		// 1.
		super(targetSourceParam, sspSource, array, ObsType.POLARIZATION, observingGroupManager, 1,
				ObservingGroupType.CALIBRATOR.getNominalObservingGroup().equals(nominalObservingGroup)
						? ObservingGroupType.CALIBRATOR : ObservingGroupType.SCIENCE,
				optionalSBGenerationSchema, sbContext);
	}
}
