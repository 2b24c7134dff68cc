/*
 * Gives a target summary for one science goal on one array, backed by an ObservingTimeCalculator
 * built from that goal. A static factory picks the concrete subclass from the scan type.
 * Subclasses supply the on-source time, while data volume and data rate go to the calculator
 * together with the array.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.ToBeSupportedException;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

@Deprecated
public abstract class AbstractTargetSummary implements TargetSummary {
	protected Array array;
	
	protected ScienceGoal sg;
	protected ObservingTimeCalculator timeCalculator;
			
	protected AbstractTargetSummary(ScienceGoal sg, Array array) {
		this.array = array;
		// The array is assigned before setScienceGoal runs, so an overriding setScienceGoal
		// already sees it.
		setScienceGoal(sg);
	}
	
	/**
	 * SMI yields a synthesis summary and OTF an on-the-fly total-power one; any other type, null
	 * included, ends in IllegalArgumentException.
	 */
	public static AbstractTargetSummary createTargetsummary(ScienceGoal sg, Array array, ScienceGoalSummaryParameters.ScanType type) {
		if (type == ScienceGoalSummaryParameters.ScanType.SMI) {
			return new TargetSummarySynthesis(sg, array);
		}
		else if (type == ScienceGoalSummaryParameters.ScanType.OTF) {
			return new TargetSummaryOTFTP(sg, array);
		}
		else {
			throw new IllegalArgumentException("Unknown Scan Type : " + type);
		}
	}
	
	@Override
	public void setScienceGoal(ScienceGoal sg) {
		this.sg = sg;
		// A new calculator is built on every call, so it always matches the goal that is currently
		// set.
		this.timeCalculator = new ObservingTimeCalculator(sg);
	}
	
	protected ScienceGoal getScienceGoal() {
		return this.sg;
	}

	public abstract Time getTotalObservingTimeOnSource() throws InvalidObsProgramParametersException, ToBeSupportedException;
	
	@Override
	public StorageVolume getDataVolume() throws InvalidObsProgramParametersException, ToBeSupportedException {
		return timeCalculator.dataVolume(this.array);
	}
	
	@Override
	public DataRate getDataRate() {
		return this.timeCalculator.dataRate(this.array);
	}

}
