/*
 * Holds the time and data-origin settings shared by every kind of calibration and maps them
 * between the Time value type and the TimeT binding. Getters wrap the stored binding value in a
 * new Time. Setters build a fresh TimeT through the private converter, so the binding never holds
 * the caller's object. Concrete calibrations only supply their own binding type.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CalibratorParametersT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.valuetypes.Time;

/**
 * The parameters of a calibration: integration and subscan times, how often it is repeated, and
 * what data it produces.
 */
public abstract class CalibratorParameters extends ObservingParameters {

	private final CalibratorParametersT castor;

	protected CalibratorParameters(CalibratorParametersT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * Copies only content and unit into a new TimeT. A null time throws NullPointerException
	 * before anything is stored, so a failed set leaves the old value in place.
	 */
	private static TimeT castor(Time time) {
		TimeT c = new TimeT();
		c.setContent(time.getContent());
		c.setUnit(time.getUnit());
		return c;
	}

	public Time getCycleTime() {
		return new Time(castor.getCycleTime());
	}

	public void setCycleTime(Time cycleTime) {
		castor.setCycleTime(castor(cycleTime));
	}

	public Time getDefaultIntegrationTime() {
		return new Time(castor.getDefaultIntegrationTime());
	}

	public void setDefaultIntegrationTime(Time integrationTime) {
		castor.setDefaultIntegrationTime(castor(integrationTime));
	}

	public Time getSubScanDuration() {
		return new Time(castor.getSubScanDuration());
	}

	public void setSubScanDuration(Time subScanDuration) {
		castor.setSubScanDuration(castor(subScanDuration));
	}

	public String getDataOrigin() {
		return castor.getDataOrigin();
	}

	public void setDataOrigin(String dataOrigin) {
		castor.setDataOrigin(dataOrigin);
	}
}
