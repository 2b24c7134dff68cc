/*
 * A speed held as a value and a unit in a DoubleWithUnitT binding. createSpeed starts it at 0
 * km/s, and the m/s and km/s names are the units other classes convert through.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A speed.
 */
public class Speed extends ValueUnitPair<Speed> {

	public static final String UNIT_M_S = "m/s";
	public static final String UNIT_KM_S = "km/s";

	public static Speed createSpeed() {
		Speed s = new Speed(new DoubleWithUnitT());
		s.setContentAndUnit(0.0, UNIT_KM_S);
		return s;
	}

	protected Speed(DoubleWithUnitT castor) {
		super(castor);
	}
}
