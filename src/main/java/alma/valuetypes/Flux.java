/*
 * A flux density over a DoubleWithUnitT binding. createFlux() starts a fresh one at 0 Jy, and mJy
 * is the other named unit.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A flux density.
 */
public class Flux extends ValueUnitPair<Flux> {

	public static final String UNIT_JY = "Jy";
	public static final String UNIT_MJY = "mJy";

	public static Flux createFlux() {
		Flux f = new Flux(new DoubleWithUnitT());
		f.setContentAndUnit(0.0, UNIT_JY);
		return f;
	}

	public Flux(DoubleWithUnitT castor) {
		super(castor);
	}
}
