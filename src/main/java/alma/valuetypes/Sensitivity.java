/*
 * A flux-density sensitivity held as a value and a unit in a DoubleWithUnitT binding, with
 * createSensitivity starting it at 0 Jy.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * The noise level reached in an observation, as a flux density.
 */
public class Sensitivity extends ValueUnitPair<Sensitivity> {

	public static final String UNIT_JY = "Jy";
	public static final String UNIT_MJY = "mJy";

	public static Sensitivity createSensitivity() {
		Sensitivity s = new Sensitivity(new DoubleWithUnitT());
		s.setContentAndUnit(0.0, UNIT_JY);
		return s;
	}

	/**
	 * Wraps an existing binding as given, so the value and unit stay whatever the binding already
	 * holds.
	 */
	public Sensitivity(DoubleWithUnitT castor) {
		super(castor);
	}
}
