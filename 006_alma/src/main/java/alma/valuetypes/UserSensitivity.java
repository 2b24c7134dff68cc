package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

/**
 * A sensitivity that the user gives.
 */
public class UserSensitivity extends Sensitivity {

	public static UserSensitivity createUserSensitivity() {
		UserSensitivity s = new UserSensitivity(new DoubleWithUnitT());
		s.setContentAndUnit(0.0, UNIT_JY);
		return s;
	}

	protected UserSensitivity(DoubleWithUnitT castor) {
		super(castor);
	}
}
