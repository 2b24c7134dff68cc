/*
 * Groups a science goal's targets by their exact centre velocity, giving one tuning per distinct
 * velocity. getLO1Tunings walks the targets once and files each under its velocity in km/s. It
 * returns the groups in the order their first target appeared, and each group's first target is
 * the one its tuning is set for.
 */
package alma.obsprep.services.generator.refactored;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.valuetypes.Speed;

/**
 * Finds the fewest tunings of the first local oscillator that observe all targets of a science
 * goal: the targets at one velocity see the spectral windows at the same frequencies in the sky
 * and share a tuning.
 */
public class MinTuningsCalculator {

	/**
	 * A tuning and the targets it observes.
	 */
	public static class TuningResult {

		private final List<TargetParameters> targets = new ArrayList<TargetParameters>();

		public List<TargetParameters> getTargets() {
			return targets;
		}

		/** The target the tuning is set for: its first. */
		public TargetParameters getKeyTarget() {
			// Never empty, because a TuningResult is only created together with the add of its
			// first target.
			return targets.get(0);
		}
	}

	/**
	 * Thrown for a science goal whose tunings can't be found.
	 */
	public static class UnableToCalculateMinNumberOfTunings extends Exception {

		private static final long serialVersionUID = 1L;

		public UnableToCalculateMinNumberOfTunings(String message) {
			super(message);
		}
	}

	/**
	 * @return the tunings in the order of their key targets
	 * @throws UnableToCalculateMinNumberOfTunings for a goal without targets
	 */
	public static Collection<TuningResult> getLO1Tunings(ScienceGoal sg) throws UnableToCalculateMinNumberOfTunings {
		if (sg.getTargetParametersCount() == 0)
			throw new UnableToCalculateMinNumberOfTunings("Science goal " + sg.getName() + " has no target to tune for.");
		// Keys are compared by exact double equality, so 10.0 and 10.000001 km/s give two tunings;
		// insertion order keeps the tunings in first-seen order.
		Map<Double, TuningResult> byVelocity = new LinkedHashMap<Double, TuningResult>();
		for (TargetParameters tp : sg.getTargetParameters()) {
			double kms = tp.getSourceVelocity().getCenterVelocity().getContentInUnits(Speed.UNIT_KM_S);
			// Example: targets t1, t2 and t3 at 10, 25 and 10 km/s give two results, [t1, t3] and
			// [t2].
			byVelocity.computeIfAbsent(kms, v -> new TuningResult()).targets.add(tp);
		}
		return byVelocity.values();
	}
}
