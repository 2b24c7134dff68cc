/*
 * Holds a phase's science goals twice, as wrappers in a list and as stored goals in the entity.
 * addAbstractScienceGoal and removeAbstractScienceGoal keep both in the same order. The typed
 * accessors filter the wrapper list for ScienceGoal instances and build a fresh array on every
 * call.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;
import alma.entity.xmlbinding.obsproject.ObsPhaseT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.hla.runtime.obsprep.bo.Entity;

/**
 * A phase of a project, such as its proposal: it holds the science goals.
 */
public abstract class ObsPhase extends Entity {

	private final ObsPhaseT castor;

	private final List<AbstractScienceGoal> scienceGoals = new ArrayList<AbstractScienceGoal>();

	protected ObsPhase(ObsPhaseT castor) {
		super(castor);
		this.castor = castor;
		for (AbstractScienceGoalT g : castor.getAbstractScienceGoal()) {
			// Every stored goal is wrapped as a ScienceGoal, so each one must be a ScienceGoalT
			// for the cast to hold.
			scienceGoals.add(own(new ScienceGoal((ScienceGoalT) g)));
		}
	}

	public void addAbstractScienceGoal(AbstractScienceGoal goal) {
		scienceGoals.add(own(goal));
		// The wrapper list and the stored goals are changed together, so that positions and saved
		// contents stay matched.
		castor.addAbstractScienceGoal((AbstractScienceGoalT) goal.getmCastor());
	}

	public void removeAbstractScienceGoal(AbstractScienceGoal goal) {
		scienceGoals.remove(goal);
		castor.removeAbstractScienceGoal((AbstractScienceGoalT) goal.getmCastor());
	}

	/**
	 * @return the science goals of this phase that are ScienceGoals, in their order
	 */
	public ScienceGoal[] getAbstractScienceGoalScienceGoal() {
		List<ScienceGoal> goals = new ArrayList<ScienceGoal>();
		for (AbstractScienceGoal g : scienceGoals) {
			if (g instanceof ScienceGoal) goals.add((ScienceGoal) g);
		}
		return goals.toArray(new ScienceGoal[goals.size()]);
	}

	public int getAbstractScienceGoalScienceGoalCount() {
		// Builds the whole filtered array just to count it.
		return getAbstractScienceGoalScienceGoal().length;
	}

	/**
	 * @return the position of the goal among getAbstractScienceGoalScienceGoal, -1 if it isn't one
	 */
	public int indexOf(ScienceGoal goal) {
		// Goals are compared with equals, through a fresh array, so each call scans all goals.
		return java.util.Arrays.asList(getAbstractScienceGoalScienceGoal()).indexOf(goal);
	}
}
