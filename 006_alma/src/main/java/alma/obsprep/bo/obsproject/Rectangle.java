package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.RectangleT;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.valuetypes.Angle;
import alma.valuetypes.UserAngle;

/**
 * A rectangular field, covered by a mosaic of pointings.
 */
public class Rectangle extends Field {

	private final RectangleT castor;

	public Rectangle(RectangleT castor) {
		super(castor);
		this.castor = castor;
	}

	public Angle getLong() {
		return new Angle(castor.getLong());
	}

	public Angle getShort() {
		return new Angle(castor.getShort());
	}

	/**
	 * @return the spacing of the pointings: an angle, or in another unit a fraction of the
	 *         antennas' primary beam
	 */
	public UserAngle getSpacing() {
		return new UserAngle(castor.getSpacing());
	}

	@Override
	public int getNumberOfPointings() {
		return RectangleAreaExpert.getInstance(this).getNumberOfPointings(Array.ARRAY_12M);
	}
}
