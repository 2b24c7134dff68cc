/*
 * Computes mosaic pointing counts and Nyquist checks for a Rectangle, taking the spacing and
 * reference frequency from it and the antenna from the engine by matching array names. The spacing
 * is either an absolute angle or a fraction of the primary beam, and spacingArcsec resolves it to
 * arcsec before either public method uses it.
 */
package alma.obsprep.services.experts;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.BasicAntenna;
import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

/**
 * Lays the pointings of a mosaic over a rectangle: rows a spacing apart along its long side, rows
 * sqrt(3)/2 spacings apart across it, so that the pointings form a hexagonal grid that reaches
 * its edges.
 */
public class RectangleAreaExpert {

	private final Rectangle rectangle;

	private RectangleAreaExpert(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public static RectangleAreaExpert getInstance(Rectangle rectangle) {
		return new RectangleAreaExpert(rectangle);
	}

	/**
	 * @return the pointings with which the array covers the rectangle; a spacing given as a
	 *         fraction is one of the array's primary beam at the science goal's representative
	 *         frequency
	 */
	public int getNumberOfPointings(Array array) {
		double spacingArcsec = spacingArcsec(array);
		// A zero, negative or NaN spacing counts as a single pointing rather than being divided
		// by.
		if (!(spacingArcsec > 0))
			return 1;
		int alongLong = (int) Math.ceil(rectangle.getLong().getContentInUnits(Angle.UNIT_ARCSEC) / spacingArcsec) + 1;
		// One more than the intervals in each direction, so both edges get pointings. For example,
		// 120 by 60 arcsec at 20 arcsec gives 7 along the long side and, with rows 17.32 apart,
		// ceil(3.46) + 1 = 5 rows, so 35 pointings.
		int rows = (int) Math.ceil(rectangle.getShort().getContentInUnits(Angle.UNIT_ARCSEC) / (spacingArcsec * Math.sqrt(3) / 2)) + 1;
		return alongLong * rows;
	}

	/**
	 * @return whether the pointings are at most lambda / 2D apart, D the diameter of the array's
	 *         antennas
	 */
	public boolean isNyquistSampled(Array array) {
		// BasicArray.valueOf throws IllegalArgumentException when the Array's name has no
		// BasicArray of the same name.
		BasicAntenna antenna = SensitivityCalculatorEngine.getAntenna(BasicArray.valueOf(array.name()));
		double nyquistArcsec = Math.toDegrees(frequency().getWavelength().getContentInUnits("m") / (2 * antenna.getDiameter())) * 3600;
		// The relative slack of 1e-9 lets a spacing set exactly at the limit pass despite
		// rounding.
		return spacingArcsec(array) <= nyquistArcsec * (1 + 1e-9);
	}

	private double spacingArcsec(Array array) {
		UserAngle spacing = rectangle.getSpacing();
		// In the model unit the spacing is an absolute angle; otherwise its user content is a
		// fraction of the primary beam at the reference frequency, so 0.5 of a 60 arcsec beam
		// gives 30.
		if (spacing.inModelUnit())
			return spacing.getContentInUnits(Angle.UNIT_ARCSEC);
		return spacing.getUserContent() * SensitivityCalculatorEngine.getAntenna(BasicArray.valueOf(array.name()))
				.getBeamSize(frequency().getContentInGHz());
	}

	private Frequency frequency() {
		return rectangle.getReferenceFrequency();
	}
}
