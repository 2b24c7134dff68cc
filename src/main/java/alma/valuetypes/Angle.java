/*
 * An angle value over a DoubleWithUnitT binding. createAngle() gives 0 deg, and
 * createAngle(content, unit) sets both on a fresh binding.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * An angle.
 */
public class Angle extends ValueUnitPair<Angle> {

	public static final String UNIT_DEG = "deg";
	public static final String UNIT_ARCSEC = "arcsec";

	public static Angle createAngle() {
		return createAngle(0.0, UNIT_DEG);
	}

	public static Angle createAngle(double content, String unit) {
		Angle a = new Angle(new DoubleWithUnitT());
		a.setContentAndUnit(content, unit);
		return a;
	}

	public Angle(DoubleWithUnitT castor) {
		super(castor);
	}
}
