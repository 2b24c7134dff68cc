/*
 * Formats a date with a fresh SimpleDateFormat on each call, in the default time zone, so calls
 * share no formatter state.
 */
package alma.obsprep.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions of values to text.
 */
public class Convert {

	/** @return the date as "yyyy-MM-dd HH:mm:ss" */
	public static String convertToDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
