/*
 * Read-only view of the start time, end time and allowed margin stored in a time-constraint
 * binding object. The margin is wrapped in a new Time object on every call.
 */
package alma.obsprep.bo.obsproject;

import java.util.Date;

import alma.entity.xmlbinding.obsproject.TemporalParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * A time interval in which a time-constrained science goal is to be observed.
 */
public class TemporalParameters extends BusinessObject {

	private final TemporalParametersT castor;

	public TemporalParameters(TemporalParametersT castor) {
		super(castor);
		this.castor = castor;
	}

	public Date getStartTimeInDate() {
		return castor.getStartTime();
	}

	public Date getEndTimeInDate() {
		return castor.getEndTime();
	}

	/** How far from the interval the observation may be done. */
	public Time getAllowedMargin() {
		return new Time(castor.getAllowedMargin());
	}
}
