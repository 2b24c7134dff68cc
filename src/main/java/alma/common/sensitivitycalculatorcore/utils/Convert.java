/*
 * Formats a declination in degrees as signed sexagesimal text, rejecting NaN and values past the
 * poles.
 */
package alma.common.sensitivitycalculatorcore.utils;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidCoordException;
import alma.common.sensitivitycalculatorcore.exceptions.OutOfRangeException;

public class Convert {

	/**
	 * Formats a declination as [+|-]DD:MM:SS.SSS.
	 * @param deg	Declination [deg], -90 to 90
	 * @throws OutOfRangeException	beyond the poles
	 * @throws InvalidCoordException	not a number
	 */
	public static String degToDDMMSS(double deg) throws OutOfRangeException, InvalidCoordException {
		// NaN is tested first because Math.abs(NaN) > 90 is false and would pass the range check.
		if (Double.isNaN(deg))
			throw new InvalidCoordException("Declination is not a number.");
		if (Math.abs(deg) > 90.0)
			throw new OutOfRangeException("Declination " + deg + " is outside -90 to 90 degrees.");
		// Rounds to whole milliarcseconds, then splits: -23.02 gives 82872000 mas and
		// "-23:01:12.000". A value of -0.0 gets a plus sign.
		long mas = Math.round(Math.abs(deg) * 3600000.0);
		return String.format("%s%02d:%02d:%02d.%03d", deg < 0 ? "-" : "+",
				mas / 3600000, mas / 60000 % 60, mas / 1000 % 60, mas % 1000);
	}
}
