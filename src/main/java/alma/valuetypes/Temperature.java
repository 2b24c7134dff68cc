/*
 * A temperature held as a value and a unit in a DoubleWithUnitT binding. createTemperature starts
 * it at 0 K, the unit UserSensitivity converts brightness through.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A temperature.
 */
public class Temperature extends ValueUnitPair<Temperature> {

	public static final String UNIT_K = "K";

	public static Temperature createTemperature() {
		Temperature t = new Temperature(new DoubleWithUnitT());
		t.setContentAndUnit(0.0, UNIT_K);
		return t;
	}

	protected Temperature(DoubleWithUnitT castor) {
		super(castor);
	}
}
