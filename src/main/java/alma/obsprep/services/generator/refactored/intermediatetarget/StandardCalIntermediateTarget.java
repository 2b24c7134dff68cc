/*
 * Shared base for calibration targets. The constructor stores the ObsType and creates the targets,
 * and completeTargetConstruction copies that ObsType's times onto every parameter set of each
 * target before adding it.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import java.util.EnumSet;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.valuetypes.Time;

/**
 * A calibration target, timed as its ObsType says: integration time, subscans of at most a
 * minute, cycle time, and data averaged over the channels.
 */
public abstract class StandardCalIntermediateTarget extends IntermediateTarget {

	private static final String DATA_ORIGIN = "CHANNEL_AVERAGE_CROSS";

	/**
	 * Upper bound on a subscan; shorter integrations are kept as one subscan.
	 */
	private static final double MAX_SUBSCAN_SECS = 60;

	private final ObsType obsType;

	public StandardCalIntermediateTarget(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObsType obsType, ObservingGroupManager observingGroupManager, Integer groupNumber,
			ObservingGroupType groupType, EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGenerationContext sbContext) {
		super(observingGroupManager, groupNumber, groupType, sbContext);
		// Must be set before createTargets, which calls completeTargetConstruction and reads
		// obsType.
		this.obsType = obsType;
		createTargets(targetSourceParam, sspSource, array, optionalSBGenerationSchema);
	}

	@Override
	protected void completeTargetConstruction(Target target, SpectralSetupParameters sspSource, RequestedArray array) {
		for (ObservingParameters p : target.getObservingParameters()) {
			// Every observing parameter set of a calibration target must be a
			// CalibratorParameters, or the cast throws ClassCastException.
			CalibratorParameters parameters = (CalibratorParameters) p;
			parameters.setDefaultIntegrationTime(Time.createTimeSec(obsType.getIntegrationSecs()));
			// Example: BANDPASS gives min(300, 60) = 60 s, and PHASE gives min(30, 60) = 30 s.
			parameters.setSubScanDuration(Time.createTimeSec(Math.min(obsType.getIntegrationSecs(), MAX_SUBSCAN_SECS)));
			// A cycle of 0 is written as is for calibrations that are not repeated.
			parameters.setCycleTime(Time.createTimeSec(obsType.getCycleSecs()));
			parameters.setDataOrigin(DATA_ORIGIN);
		}
		addTarget(target);
	}
}
