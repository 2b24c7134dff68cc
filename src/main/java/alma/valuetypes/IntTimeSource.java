/*
 * An integration time on a source over a DoubleWithUnitT binding, made by createIntTimeSource from
 * a content and a unit.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * The integration time on a source.
 */
public class IntTimeSource extends ValueUnitPair<IntTimeSource> {

	public static final String UNIT_S = "s";

	public static IntTimeSource createIntTimeSource(double content, String unit) {
		IntTimeSource t = new IntTimeSource(new DoubleWithUnitT());
		t.setContentAndUnit(content, unit);
		return t;
	}

	public Time getTime() {
		// Builds a Time from the same content and unit, without converting either.
		return Time.createTime(getContent(), getUnit());
	}

	public IntTimeSource(DoubleWithUnitT castor) {
		super(castor);
	}
}
