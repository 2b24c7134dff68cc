/*
 * A duration held as a value and a unit. The factories build a TimeT binding, which the public
 * constructor takes as a DoubleWithUnitT, and set the given value: createTime() gives 0 s and
 * createTimeSec(90) gives 90 s.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A duration.
 */
public class Time extends ValueUnitPair<Time> {

	public static final String UNIT_S = "s";
	public static final String UNIT_MIN = "min";
	public static final String UNIT_H = "h";
	public static final String UNIT_D = "d";

	public static Time createTime() {
		return createTime(0.0, UNIT_S);
	}

	public static Time createTime(double content, String unit) {
		Time t = new Time(new TimeT());
		t.setContentAndUnit(content, unit);
		return t;
	}

	public static Time createTimeSec(double seconds) {
		return createTime(seconds, UNIT_S);
	}

	public Time(DoubleWithUnitT castor) {
		super(castor);
	}
}
