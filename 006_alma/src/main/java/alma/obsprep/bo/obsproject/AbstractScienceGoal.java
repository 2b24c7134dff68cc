package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The common part of science goals.
 */
public abstract class AbstractScienceGoal extends BusinessObject {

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
}
