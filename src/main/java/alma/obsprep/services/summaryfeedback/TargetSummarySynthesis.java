/*
 * Gives the on-source time of interferometric targets, by asking the inherited time calculator for
 * the total over this summary's array.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.Time;

/**
 * The targets of a science goal observed by interferometry.
 */
@Deprecated
public class TargetSummarySynthesis extends AbstractTargetSummary {

	protected TargetSummarySynthesis(ScienceGoal sg, Array array) {
		super(sg, array);
	}

	@Override
	public Time getTotalObservingTimeOnSource() throws InvalidObsProgramParametersException {
		return timeCalculator.totalOnSourceTime(array);
	}
}
