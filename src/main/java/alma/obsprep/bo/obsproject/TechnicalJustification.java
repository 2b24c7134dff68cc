/*
 * Wraps a justification binding read by key, with editable text. ScienceGoal keeps these in step
 * with its binding's list, in binding order.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A technical justification of a science goal, known by its key.
 */
public class TechnicalJustification extends BusinessObject {

	private final TechnicalJustificationT castor;

	public TechnicalJustification(TechnicalJustificationT castor) {
		super(castor);
		this.castor = castor;
	}

	public String getJustificationKey() {
		return castor.getJustificationKey();
	}

	/** The text, "" if there is none. */
	public String gettrueJustificationText() {
		return castor.getJustificationText() == null ? "" : castor.getJustificationText();
	}

	public void setJustificationText(String text) {
		castor.setJustificationText(text);
	}
}
