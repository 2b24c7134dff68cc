package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

/**
 * A latitude.
 */
public class Latitude extends Angle {

	protected Latitude(DoubleWithUnitT castor) {
		super(castor);
	}
}
