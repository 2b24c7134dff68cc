/*
 * A latitude angle in degrees, read from and written as sexagesimal text. The DD:MM:SS form comes
 * from the sensitivity calculator's Convert.
 */
package alma.valuetypes;

import alma.common.sensitivitycalculatorcore.utils.Convert;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

/**
 * A latitude.
 */
public class Latitude extends Angle {

	public static Latitude createLatitude(double deg) {
		Latitude l = new Latitude(new DoubleWithUnitT());
		l.setContentAndUnit(deg, UNIT_DEG);
		return l;
	}

	/**
	 * Reads [+|-]DD[:MM[:SS.SSS]].
	 *
	 * @throws NumberFormatException if the text has another form
	 * @throws OutOfRangeException beyond the poles
	 */
	public static Latitude parse(String text) throws OutOfRangeException {
		String[] parts = text.trim().split(":");
		if (parts.length > 3)
			throw new NumberFormatException(text);
		double deg = 0;
		// Parts are folded from the last one. "-12:30:36" gives 36, then 30 + 36/60 = 30.6, then
		// 12 + 30.6/60 = 12.51; the sign is applied once at the end, from the first part.
		for (int i = parts.length - 1; i >= 0; i--) {
			double part = Math.abs(Double.parseDouble(parts[i]));
			// Only minutes and seconds must stay below 60, and abs drops any sign written on them.
			if (i > 0 && part >= 60)
				throw new NumberFormatException(text);
			deg = part + deg / 60;
		}
		// Writing the test as a negation also rejects NaN, which Double.parseDouble accepts. -90
		// passes because the sign has not been applied yet.
		if (!(deg <= 90))
			throw new OutOfRangeException("must be from -90 to +90 degrees");
		// The sign is read from the text, not the value, so "-0:30" keeps its sign and gives -0.5.
		return createLatitude(parts[0].trim().startsWith("-") ? -deg : deg);
	}

	/**
	 * @return the latitude as [+|-]DD:MM:SS.SSS
	 */
	public String toDDMMSS() throws OutOfRangeException, InvalidCoordException {
		try {
			// The calculator's own exceptions are rethrown as the guiutil ones, with the same
			// message.
			return Convert.degToDDMMSS(getContentInUnits(UNIT_DEG));
		} catch (alma.common.sensitivitycalculatorcore.exceptions.OutOfRangeException e) {
			throw new OutOfRangeException(e.getMessage());
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidCoordException e) {
			throw new InvalidCoordException(e.getMessage());
		}
	}

	protected Latitude(DoubleWithUnitT castor) {
		super(castor);
	}
}
