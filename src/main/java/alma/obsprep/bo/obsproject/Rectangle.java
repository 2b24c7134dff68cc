/*
 * A rectangular field given by its long side, its short side and the spacing of its pointings,
 * each read as a new wrapper over the stored value. createRectangle creates the three stored
 * values before wrapping them, so the wrappers have nodes to write into. RectangleAreaExpert gives
 * the pointing count for the 12m array. A spacing given as a fraction of the beam is taken at the
 * science goal's sky frequency.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.RectangleT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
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

	/**
	 * @return a rectangle of the sides, covered by pointings the spacing apart, all in arcsec
	 */
	public static Rectangle createRectangle(double longSide, double shortSide, double spacing) {
		RectangleT c = new RectangleT();
		c.setLong(new DoubleWithUnitT());
		c.setShort(new DoubleWithUnitT());
		c.setSpacing(new DoubleWithUnitT());
		Rectangle r = new Rectangle(c);
		// The values are written through wrappers of the new nodes: createRectangle(60, 30, 10)
		// stores 60, 30 and 10 arcsec.
		r.getLong().setContentAndUnit(longSide, Angle.UNIT_ARCSEC);
		r.getShort().setContentAndUnit(shortSide, Angle.UNIT_ARCSEC);
		r.getSpacing().setContentAndUnit(spacing, Angle.UNIT_ARCSEC);
		return r;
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

	/**
	 * @return the frequency of the primary beam a spacing given as a fraction is one of: the
	 *         science goal's representative frequency in the sky
	 */
	public Frequency getReferenceFrequency() {
		// The rectangle must sit two levels below a ScienceGoal, or getParent or the cast fails.
		return ((ScienceGoal) getParent().getParent()).getRepresentativeFrequencyInSky();
	}

	@Override
	public int getNumberOfPointings() {
		// Always counts for the 12m array, whatever arrays the goal uses.
		return RectangleAreaExpert.getInstance(this).getNumberOfPointings(Array.ARRAY_12M);
	}
}
