/*
 * A length held as a value and a unit in a DoubleWithUnitT binding. createLength makes a fresh
 * binding and sets both at once, for example 3.5 and km.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A length.
 */
public class Length extends ValueUnitPair<Length> {

	public static final String UNIT_M = "m";
	public static final String UNIT_KM = "km";

	public static Length createLength(double content, String unit) {
		Length l = new Length(new DoubleWithUnitT());
		l.setContentAndUnit(content, unit);
		return l;
	}

	protected Length(DoubleWithUnitT castor) {
		super(castor);
	}
}
