/*
 * A data rate over a DoubleWithUnitT binding. The protected constructor leaves createDataRate(),
 * which starts at 0 MB/s, as the way in from outside the package and its subclasses.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A rate of data.
 */
public class DataRate extends ValueUnitPair<DataRate> {

	public static final String UNIT_MB_S = "MB/s";

	public static DataRate createDataRate() {
		DataRate r = new DataRate(new DoubleWithUnitT());
		r.setContentAndUnit(0.0, UNIT_MB_S);
		return r;
	}

	protected DataRate(DoubleWithUnitT castor) {
		super(castor);
	}
}
