package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

/**
 * A frequency that the user gives.
 */
public class UserFrequency extends Frequency {

	public static UserFrequency createUserFrequency() {
		UserFrequency f = new UserFrequency(new alma.entity.xmlbinding.valuetypes.FrequencyT());
		f.setContentAndUnit(0.0, UNIT_GHZ);
		return f;
	}

	protected UserFrequency(DoubleWithUnitT castor) {
		super(castor);
	}
}
