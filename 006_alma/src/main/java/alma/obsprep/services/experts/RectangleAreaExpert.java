package alma.obsprep.services.experts;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.valuetypes.Angle;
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
		UserAngle spacing = rectangle.getSpacing();
		double spacingArcsec;
		if (spacing.inModelUnit()) {
			spacingArcsec = spacing.getContentInUnits(Angle.UNIT_ARCSEC);
		} else {
			ScienceGoal sg = (ScienceGoal) rectangle.getParent().getParent();
			spacingArcsec = spacing.getUserContent() * SensitivityCalculatorEngine.getAntenna(BasicArray.valueOf(array.name()))
					.getBeamSize(sg.getRepresentativeFrequencyInSky().getContentInGHz());
		}
		if (!(spacingArcsec > 0))
			return 1;
		int alongLong = (int) Math.ceil(rectangle.getLong().getContentInUnits(Angle.UNIT_ARCSEC) / spacingArcsec) + 1;
		int rows = (int) Math.ceil(rectangle.getShort().getContentInUnits(Angle.UNIT_ARCSEC) / (spacingArcsec * Math.sqrt(3) / 2)) + 1;
		return alongLong * rows;
	}
}
