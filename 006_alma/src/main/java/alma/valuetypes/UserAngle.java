package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

/**
 * An angle that the user gives.
 */
public class UserAngle extends Angle {

	protected UserAngle(DoubleWithUnitT castor) {
		super(castor);
	}
}
