/*
 * Reads a monitoring stretch of a time-constrained goal from its stored form, giving its length
 * and allowed margin each as a new Time wrapper on every call.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * A stretch of continuous monitoring of a time-constrained science goal.
 */
public class MonitoringConstraint extends BusinessObject {

	private final MonitoringConstraintT castor;

	public MonitoringConstraint(MonitoringConstraintT castor) {
		super(castor);
		this.castor = castor;
	}

	public Time getMonitoringLength() {
		return new Time(castor.getMonitoringLength());
	}

	/** How far from its time the monitoring may be done. */
	public Time getAllowedMargin() {
		return new Time(castor.getAllowedMargin());
	}
}
