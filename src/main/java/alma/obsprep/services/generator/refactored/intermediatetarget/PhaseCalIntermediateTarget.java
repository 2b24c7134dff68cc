/*
 * Builds the phase calibration entries for the science groups and decides whether each group also
 * needs a "Check source" target. A check source is a delay-intent query target whose timing is
 * copied from the group's phase parameters. The constructor handles single and multiple tunings,
 * and the spectral-scan override handles one science group per scan tuning. checkSourceNeeded
 * makes the decision from the array, the receiver band and the ratio of the shortest sky
 * wavelength to the maximum baseline of a chosen 12 m configuration. The
 * IntegrationTimeResolverInterface methods give 7 m integration times by receiver band, and always
 * throw for total power.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings.SpectralScanTuningException;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class PhaseCalIntermediateTarget extends StandardCalIntermediateTarget implements IntegrationTimeResolverInterface {

	//Threshold for angResMax
	private static final double THRESHOLD = 1.75e-6;
	/**
	 * The two high bands, 9 and 10. checkSourceNeeded requests a check source for them on every
	 * array except TP, without computing the resolution ratio.
	 */
	private static final Collection<ReceiverBand> HIGHBANDS = new ArrayList<ReceiverBand>(); 
	static
	{		
		HIGHBANDS.add(ReceiverBand.getReceiverBand(9));
		HIGHBANDS.add(ReceiverBand.getReceiverBand(10));
	}
	
	//Comparator to compare frequencies while determining the maximum frequency
	//(shortest wavelength) from all the frequencies present in the frequency array.
	private static final Comparator<Frequency> MAXFREQCOMPARATOR = new Comparator<Frequency> (){

		@Override
		public int compare(Frequency o1, Frequency o2) {
			return Double.compare(o1.getContentInGHz(), o2.getContentInGHz());
		}
	};
	
	//To find the schedBlockSubtype
	private SchedBlockType arraySubType;	
	
	/**
	 * Tuning n gets its own target in group "Science n", which is registered on first use. For
	 * example, three tunings give groups "Science 1" to "Science 3". A tuning or solution
	 * exception is logged as a warning and ends the loop. Targets built for earlier tunings are
	 * kept.
	 */
	@Override
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent targetSourceParam,
			SpectralSetupParameters sspSource, RequestedArray array) {
		
		try {
			SpectralScanTunings spectralScanTunings = sspSource.getSpectralScan().getTunings();
			
			Integer observingGroupIndex = 1;
			for (List<Frequency> frequencyList : spectralScanTunings.getTunings()) {
				SpectralSetupParameters newSSP = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(sspSource, frequencyList);
				sspsDerivedFromSpectralScanTuning.add(newSSP);

				Integer observingGroup = getObservingGroupManager().getObservingGroupIndex(ObservingGroupType.SCIENCE, observingGroupIndex);
				Target newTarget = TargetCreator.createTarget(targetSourceParam, newSSP, array, observingGroup, sbContext);
				completeTargetConstruction(newTarget, newSSP, array);
				// This runs after completeTargetConstruction. createCheckSource looks among the
				// held targets of this group for phase parameters to copy.
				if (checkSourceNeeded(newSSP, array, arraySubType)) {
				createCheckSource(targetSourceParam, newSSP, array, observingGroup, sbContext);
				}
				observingGroupIndex++;
			}
		} catch (SpectralScanTuningException e) {
			Log.logger(this).log(Level.WARNING, "Failed to add spectral scan tunings ", e);
		} catch (UnableToFindSolutionException e) {
			Log.logger(this).log(Level.WARNING, "Failed to add spectral scan tunings  ", e);
		}
		
	}
	
	/**
	 * Registers as a phase target in the science group type with priority 2. Unless SPECTRAL_SCAN
	 * applies, it adds at most one check source.
	 */
	public PhaseCalIntermediateTarget(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager,
			Integer groupNumber, EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SchedBlockType schedBlockType, SBGenerationContext sbContext) {
		super(targetSourceParam, sspSource, array, ObsType.PHASE, 
				observingGroupManager, groupNumber, ObservingGroupType.SCIENCE,
				optionalSBGenerationSchema, sbContext);

		setTargetPriority(2);
		arraySubType = schedBlockType;
		
		//  If SPECTRAL_SCAN schema is in effect, check sources are created per tuning instead
		if (!optionalSBGenerationSchema.contains(SBGenerationSchema.SPECTRAL_SCAN)) {
			
			if (checkSourceNeeded(sspSource, array, schedBlockType)) {
							
				// MULTIPLE_TUNING places the check source in "Science <groupNumber>".
				// STANDARD_CYCLE1 and POLARISATION always place it in "Science 1". Any other
				// schema set fails here, but only when a check source is needed.
				if (optionalSBGenerationSchema.contains(SBGenerationSchema.MULTIPLE_TUNING)) {
					Integer observingGroupIndex = observingGroupManager.getObservingGroupIndex(ObservingGroupType.SCIENCE, groupNumber);
					createCheckSource(targetSourceParam, sspSource, array, observingGroupIndex, sbContext);
				} else if (optionalSBGenerationSchema.contains(SBGenerationSchema.STANDARD_CYCLE1) || optionalSBGenerationSchema.contains(SBGenerationSchema.POLARISATION)) {
					Integer observingGroupIndex = observingGroupManager.getObservingGroupIndex(ObservingGroupType.SCIENCE, Integer.valueOf(1));
					createCheckSource(targetSourceParam, sspSource, array, observingGroupIndex, sbContext);
				} else {
					throw new RuntimeException("Unknown SB generation schema type detected "+optionalSBGenerationSchema);
				}
				
			}	
		}//end if
			
	}
	
	/**
	 * The check source is a delay-intent query within 20 degrees of a copy of the calibrator's
	 * query center or source coordinates. If the parameter is neither type, no center is set.
	 */
	private void createCheckSource(TargetWithIntent targetSoureParam, SpectralSetupParameters newSSP, RequestedArray array,
			Integer observingGroup, SBGenerationContext context) {						
	
		//Create checkSource
		QuerySource checkSourceParams = QuerySource.createQuerySource(QuerySource.INTENDEDUSE_DELAY);
		checkSourceParams.setSearchRadius(Angle.createAngle(20, Angle.UNIT_DEG));
		if (targetSoureParam instanceof QuerySource)
			checkSourceParams.setQueryCenter(((QuerySource) targetSoureParam).getQueryCenter().deepCopy());
		else if (targetSoureParam instanceof CalibrationTargetParameters)
			checkSourceParams.setQueryCenter(((CalibrationTargetParameters) targetSoureParam).getSourceCoordinates().deepCopy());
		
		Target checkSource = TargetCreator.createTarget(checkSourceParams, newSSP,array,observingGroup, context);
		checkSource.getFieldSource().setName("Check source");
		
		SpectralSpecFactory spectralSpecFactory = new SpectralSpecFactory(context);
		checkSource.setSpectralSpec(spectralSpecFactory.getSpectralSpec(newSSP, newSSP.getSourceVelocity(), ObsType.PHASE));

		//Find the phaseCal observing parameters of this group to copy down
		out:
		for (Target target : targets) {
			Set<Integer> observingGroupForTarget = new HashSet<Integer> (Arrays.asList(target.getIntendedObservingGroupList()));
			if (target.hasPhaseCalParameters() && observingGroupForTarget.contains(observingGroup)) {
				PhaseCalParameters phaseCalParameters = target.getPhaseCalParametersList()[0];
				for (DelayCalParameters delayCalParametersForCheckSource : checkSource
						.getDelayCalParametersList()) {
					delayCalParametersForCheckSource.setName("Check source parameters");
					Time originalPhaseCalIntegrationTime = phaseCalParameters.getCycleTime();
					Time newPhaseCalIntegrationTime = originalPhaseCalIntegrationTime.multiply(2);
					delayCalParametersForCheckSource.setCycleTime(newPhaseCalIntegrationTime);
					delayCalParametersForCheckSource.setDefaultIntegrationTime(phaseCalParameters.getDefaultIntegrationTime().deepCopy());
					delayCalParametersForCheckSource.setSubScanDuration(phaseCalParameters.getSubScanDuration().deepCopy());
					delayCalParametersForCheckSource.setDataOrigin(phaseCalParameters.getDataOrigin());
				}
				break out;
			}
		}
		// The check source is added both to the target list and, wrapped in an OrderedTarget, to
		// the ordered list.
		targets.add(checkSource);
		OrderedTarget rankedTargetForCheckSource = OrderedTarget
				.createOrderedTarget();
		rankedTargetForCheckSource.setTarget(checkSource);
		orderedTargets.add(rankedTargetForCheckSource);
	}

	/**
	 * Decides in this order: TP never needs a check source, bands 9 and 10 always do, and ACA or 7
	 * m never do. Otherwise it divides the wavelength in metres of the highest sky center
	 * frequency by the configuration's maximum baseline in metres, and a result below THRESHOLD
	 * means a check source is needed.
	 */
	private boolean checkSourceNeeded(SpectralSetupParameters sspSource,
			RequestedArray array, SchedBlockType type) {
		
		if (RequestedArray.TP.equals(array))	{
			return false;
		} else if (HIGHBANDS.contains(sspSource.getReceiverBand())) {
			return true;
		} else {
			if (EnumSet.of(RequestedArray.ACA,
					RequestedArray.SEVEN_M, RequestedArray.TP).contains(array)) {
				return false;
			} else {
				
				Collection<Frequency> frequencyCollection =  new ArrayList<Frequency>();
				for(ScienceSpectralWindow spw : sspSource.getScienceSpectralWindow()) {
					frequencyCollection.add(spw.getCenterFrequencySky());
				}
				
				// Collections.max throws NoSuchElementException if the setup has no science
				// spectral windows.
				Frequency maxFrequencyFound = Collections.max(frequencyCollection, MAXFREQCOMPARATOR);
				double angRes

				= maxFrequencyFound.getWavelengthM();
				

				Configuration configuration;
				ScienceGoal scienceGoal = sspSource.getScienceGoal();
				// Get the top layer configurations using the desired angular
				// resolution, the representative frequency and the target
				// parameters specified in ScienceGoal
				try {
					// The configuration is the best 12 m configuration for the goal's desired
					// resolution, its representative frequency and its target parameters. For the
					// 12 m compact SB type it becomes the next configuration via
					// getSecondConfiguration. Invalid parameters fall back to the most extended 12
					// m configuration.
					configuration = Configuration.getBestConfiguration(
							scienceGoal.getPerformanceParameters().getDesiredAngularResolution(), scienceGoal.getRepresentativeFrequencyInSky(),
							RequestedArray.TWELVE_M,
							scienceGoal.getTargetParameters());
					
					if (SchedBlockType.TWELVEMCOMPACTCONFIGURATION.equals(type)) {
						configuration = Configuration.getSecondConfiguration(configuration);
						Log.logger(this).fine("Compact configuration selected is : "+configuration.getName()+" "+type);
					}
					// Evaluate with best configuration to determine whether a check source will
					// be required or not.
				} catch (InvalidConfigurationParametersException e) {
					//TODO - Log the reason for picking the fallback.
					configuration = Configuration.MOST_EXTENDED.get(RequestedArray.TWELVE_M);
				}

				
				Length maxBaselineVUP = configuration.getMaxBaselineVUP();
				
				// For example, a 0.001 m wavelength over a 1000 m baseline gives 1e-6, which is
				// below THRESHOLD, so the method returns true. Over a 500 m baseline it gives
				// 2e-6, so it returns false.
				double angResMax = angRes / (maxBaselineVUP
						.getContentInUnits(Length.UNIT_M));
				if (angResMax < THRESHOLD) {
					return true;
				} else {
					return false;
				}
				
			}//end else of '{RequestedArray.ACA,RequestedArray.SEVEN_M,RequestedArray.TP}'.EnumSet.contains(array))' 
		}//end else of 'RequestedArray.TP.equals(array)'		
		
	}//end method
	
    
	@Override
	public Time getTPFDMIntegrationTimes(SpectralSetupParameters sspSource)
			throws IntegrationTimeUndeterminedException {
		throw new IntegrationTimeUndeterminedException("TP FDM calibration times are as yet unknown");
	}

    /**
     * Bands 3, 4 and 6 give 1 minute, and bands 8 and 9 give 2 minutes. For band 7, the GHZ321 and
     * GHZ365 windows give 2 minutes, an unidentified window gives 1 minute, and any other window
     * throws a RuntimeException. Other bands leave time null, which ends in
     * IntegrationTimeUndeterminedException, as does a null setup or band.
     */
    @Override
	public Time get7mFDMIntegrationTimes(SpectralSetupParameters sspSource)
		throws IntegrationTimeUndeterminedException {
    	//Integration time depends on the receiver band (and for band 7 on the atmospheric window)
    	
    	Time time = null;
    	
    	if ( (null == sspSource) || (null == sspSource.getReceiverBand())) {
    		throw new IntegrationTimeUndeterminedException("Unable to determine receiver band");
    	}
    	
    	int receiverBand = sspSource.getReceiverBand().getNumber();
    	
    	switch (receiverBand) {
    	    //1min
    		case 3:
    		case 4:
    		case 6:
    			time = Time.createTime(1, Time.UNIT_MIN); 		
    			break;
    		//2mins		
    		case 9:
    		case 8:
    			time = Time.createTime(2, Time.UNIT_MIN);
    			break;
    		case 7:
    			AtmosphericWindow atmosphericWindow = null;
    			try {
    				atmosphericWindow = AtmosphericWindow.determineAtmosphericWindow(sspSource.getRepresentativeFrequency());
				
    				switch (atmosphericWindow) {
					case GHZ321:
						time = Time.createTime(2, Time.UNIT_MIN);
						break;
					case GHZ365:
						time = Time.createTime(2, Time.UNIT_MIN);
						break;
					default:
						throw new RuntimeException("Unknown atmospheric window detected "+atmosphericWindow);						
    				}
    			} catch (AtmosphericWindowNotFoundException anfe) {
    				//If the atmospheric window can't be identified, fall back to 1min
    				time = Time.createTime(1, Time.UNIT_MIN);
    			}
			break;        		 
    		default:
    			break;
    	}
    	
    	 if (null == time)
         	throw new IntegrationTimeUndeterminedException("Unable to determine integration time for 7m FDM and receiver band "+receiverBand);
    	
    		return time;
    }

	@Override
	public Time getTPTDMIntegrationTimes(SpectralSetupParameters sspSource)
			throws IntegrationTimeUndeterminedException {
		throw new IntegrationTimeUndeterminedException("TP calibration times are as yet undetermined");
	}

	@Override
	public Time get7mTDMIntegrationTimes(SpectralSetupParameters sspSource)
			throws IntegrationTimeUndeterminedException {
		//Same as FDM
		return get7mFDMIntegrationTimes(sspSource);
	}
	
}//end class
