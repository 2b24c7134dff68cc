package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

/**
 * Maps a target's observing type to the intermediate targets it yields. Most types give one,
 * POINTING and POLARIZATION give two, and ATMOSPHERIC gives none.
 */
public class IntermediateTargetFactory {

	/**
	 *  Return a collection of {@link IntermediateTarget} based on the  given arguments
	 * @param scienceGoal The science goal (used for science targets)
	 * @param targetSourceParam  The  target with intent
	 * @param sspSource The spectral setup parameters
	 * @param array The array requested by the user
	 * @param manager The manager of the observing groups
	 * @return A collection of {@link IntermediateTarget}
	 */
	public static Collection<IntermediateTarget> getIntermediateTarget(ScienceGoal scienceGoal, TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
																		   RequestedArray array, ObservingGroupManager manager, Integer observingGroup, 
																		   EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGeneratorTemplate.SchedBlockType schedBlockType,
																		   SBGenerationContext context) {
		
		Collection<IntermediateTarget> intermediateTargetList = new ArrayList<IntermediateTarget>();
		
		// A null observing type makes this enum switch throw a NullPointerException before any
		// target is built.
		switch (targetSourceParam.getObsType()) {
			case AMPLITUDE:
				// With ACA_TP the amplitude calibration goes into the science group, otherwise into the calibrator group.
				if (optionalSBGenerationSchema.contains(SBGenerationSchema.ACA_TP)) {
					intermediateTargetList.add(new AmplitudeCalIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, ObservingGroupType.SCIENCE, 
																				  optionalSBGenerationSchema, context));
				} else {
					intermediateTargetList.add(new AmplitudeCalIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, ObservingGroupType.CALIBRATOR, 
							  optionalSBGenerationSchema, context));
				}
				break;
			case ATMOSPHERIC:
				//  ATMOSPHERIC generates no target.
				break;
			case SCIENCE:
				intermediateTargetList.add(new ScienceIntermediateTarget(scienceGoal, targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, context));
				break;
			case BANDPASS:
				intermediateTargetList.add(new BandpassCalIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, context));
				break;
			case DELAY:
				intermediateTargetList.add(new DelayCalIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, context));
				break;
			case FOCUS:
				intermediateTargetList.add(new FocusCalIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, context));
				break;
			case PHASE:
				// Only PHASE receives the SB type, which it uses to decide whether a check source
				// is needed.
				intermediateTargetList.add(new PhaseCalIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, schedBlockType, context));
				break;
		    //Pointing has two intermediate targets because there is an element of this target in both the calibrator 
			//and science group.
			case POINTING:
				// The calibrator-group pointing target is added first, so the list always holds
				// the cal-group entry before the science-group entry.
				intermediateTargetList.add(new PointingCalForCalGroupIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, context));		
				intermediateTargetList.add(new PointingCalForScienceGroupIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, context));		
				break;
			//Polarisation has two intermediate targets for cal and science
			case POLARIZATION:  
				// The observingGroup argument is ignored here: the two targets go to the nominal
				// groups, 1 for calibrators and 2 for science.
				intermediateTargetList.add(new PolarizationCalIntermediateTarget(targetSourceParam, sspSource, array, manager, optionalSBGenerationSchema, ObservingGroupType.CALIBRATOR.getNominalObservingGroup(), context));
				intermediateTargetList.add(new PolarizationCalIntermediateTarget(targetSourceParam, sspSource, array, manager, optionalSBGenerationSchema, ObservingGroupType.SCIENCE.getNominalObservingGroup(), context));
				break;
			case SIDEBANDRATIO:
				intermediateTargetList.add(new SidebandRatioCalIntermediateTarget(targetSourceParam, sspSource, array, manager, observingGroup, optionalSBGenerationSchema, context));
				break;
			// Any type not listed above fails loudly, reporting the target, spectral setup and
			// array.
			default:
				throw new UnsupportedOperationException("Could not generate intermediate target with parameters set to "
	 					+ "target='" + targetSourceParam + "', ssp='"+sspSource+"', array='"+array+"'.");
		}
		
		// This list is empty only for ATMOSPHERIC.
		return intermediateTargetList;
	}

}
