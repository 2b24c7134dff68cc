/*
 * Read-only view of one visit's binding object. The visit starts either at its own stored start
 * time or a required delay after the visit named by getPreviousVisitId, with an allowed margin.
 * The two margin and delay getters build a new Time wrapper on each call.
 */
package alma.obsprep.bo.obsproject;

import java.util.Date;

import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * A visit of a time-constrained science goal: it starts at a fixed time, or a delay after the
 * visit it follows (by visit id, counted from 1; none if 0).
 */
public class VisitConstraint extends BusinessObject {

	private final VisitConstraintT castor;

	public VisitConstraint(VisitConstraintT castor) {
		super(castor);
		this.castor = castor;
	}

	public int getVisitId() {
		return castor.getVisitId();
	}

	public int getPreviousVisitId() {
		return castor.getPreviousVisitId();
	}

	/**
	 * When true, getStartTimeInDate gives the start; otherwise the start follows from the previous
	 * visit and getRequiredDelay.
	 */
	public boolean getIsFixedStart() {
		return castor.getIsFixedStart();
	}

	public Date getStartTimeInDate() {
		return castor.getStartTime();
	}

	public Time getRequiredDelay() {
		return new Time(castor.getRequiredDelay());
	}

	/** How far from its start the visit may be done. */
	public Time getAllowedMargin() {
		return new Time(castor.getAllowedMargin());
	}
}
