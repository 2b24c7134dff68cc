/*
 * Holds the name and note shared by all science goals and ties a goal into its phase through the
 * composition hooks. getParentTypes names ObsPhase as the only parent. addToParent and
 * removeFromParent call that phase's list methods, so its wrapper list and its stored goals change
 * together.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.BOWithSpecificName;

/**
 * The common part of science goals. A goal belongs to a phase of a project, such as its proposal.
 */
public abstract class AbstractScienceGoal extends BusinessObject implements CompositionChild, BOWithSpecificName {

	private final AbstractScienceGoalT castor;

	protected AbstractScienceGoal(AbstractScienceGoalT castor) {
		super(castor);
		this.castor = castor;
	}

	public String getName() {
		return castor.getName();
	}

	public void setName(String name) {
		castor.setName(name);
	}

	public String getNote() {
		return castor.getNote();
	}

	public void setNote(String note) {
		castor.setNote(note);
	}

	public Class<?>[] getParentTypes() {
		return new Class<?>[] { ObsPhase.class };
	}

	/**
	 * The parent must be an ObsPhase, as getParentTypes declares; any other type fails the cast.
	 */
	public void addToParent(BusinessObject parent) {
		((ObsPhase) parent).addAbstractScienceGoal(this);
	}

	public void removeFromParent() {
		((ObsPhase) getParent()).removeAbstractScienceGoal(this);
	}

	@Override
	public String getNameOrDefault() {
		// A null or empty name falls back to the default name of the base class.
		return getName() == null || getName().isEmpty() ? super.getNameOrDefault() : getName();
	}
}
