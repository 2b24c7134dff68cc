/*
 * Builds pointing calibration entries for the science groups and names the constructor's first
 * target so it can be told apart from the calibrator-group pointing. For spectral scans it adds
 * one pointing target per tuning in groups "Science 1" to "Science N". Each of those targets
 * shares a single setup derived from the first tuning's frequencies.
 * assignMultipleVelocitySourceTargetsToObservingGroups builds one more pointing target in a group
 * the caller chooses.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings.SpectralScanTuningException;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Frequency;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

public class PointingCalForScienceGroupIntermediateTarget extends StandardCalIntermediateTarget {

	@Override
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent targetSourceParam,
			SpectralSetupParameters sspSource, RequestedArray array) {

		SpectralScanTunings tunings = null;

		try {
			tunings = sspSource.getSpectralScan().getTunings();
			// Only the first tuning's frequencies are used. Every per-tuning target shares this
			// one pointing setup, so the pointing frequency does not change across tunings.
			List<Frequency> representativeTuningFrequencies = tunings.getTunings().get(0);
			SpectralSetupParameters pointingSSP = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(sspSource, representativeTuningFrequencies);			
			Integer numberedGroup = 1;
			// The loop runs getNumberOfTunings times, registering "Science 1", "Science 2" and so
			// on through the manager. For example, four tunings give four targets in the groups
			// with those four names.
			for (int i=0; i<tunings.getNumberOfTunings(); i++) {
				
				
				Integer observingGroup = getObservingGroupManager().getObservingGroupIndex(ObservingGroupType.SCIENCE, numberedGroup);
			
				Target target = TargetCreator.createTarget(targetSourceParam, pointingSSP, array, observingGroup, sbContext);
				completeTargetConstruction(target, pointingSSP, array);
				numberedGroup++;				
			}

		} catch (SpectralScanTuningException e) {
			Log.logger(this).log(Level.WARNING, "Failed to create a point cal intermediate target for science group", e);
			return;
		}catch (UnableToFindSolutionException e2) {
			Log.logger(this).log(Level.WARNING, "Failed to create a pointing intermediate target for science group", e2);
			return;
		}


	} //end determineAdditionalTargetsRequiredForSpectralScans


	/**
	 * Priority 1 is lower than the phase target's 2. The renaming applies to the first held target
	 * and its first observing parameters, so the list must be non-empty when it runs.
	 */
	public PointingCalForScienceGroupIntermediateTarget(
			TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager,
			Integer groupNumber, EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGenerationContext sbContext) {
		super(targetSourceParam, sspSource, array, ObsType.POINTING, 
				observingGroupManager,groupNumber, ObservingGroupType.SCIENCE, optionalSBGenerationSchema, sbContext);
		setTargetPriority(1);
		
		Target target = targets.get(0);				
		target.getObservingParameters(0).setName("PointingCalParameters (Science Group)");
		target.getFieldSource().setName("Pointing Template (Science Group)");
		
	}

	/**
	 * Creates a pointing target for the given observing group and completes its construction.
	 */
	public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent targetSourceParam,
			SpectralSetupParameters sspSource, RequestedArray array, ObservingGroupManager obsGroupManager, Integer observingGroup, SBGenerationContext context) {

			// The target goes into the caller's observingGroup index as given, and
			// completeTargetConstruction finishes it with the passed setup.
			Target target = TargetCreator.createTarget(targetSourceParam,sspSource, array, observingGroup, context);
			completeTargetConstruction(target, sspSource, array);		
		

		
	}

}
