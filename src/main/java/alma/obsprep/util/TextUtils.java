/*
 * Static formatters that turn numbers and value-unit pairs into text: a significant-digit form,
 * fixed decimals and a range of decimals, all with a '.' decimal point, plus a tag stripper.
 */
package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

/**
 * Text of values for the user.
 */
public class TextUtils {

	/**
	 * @return the number to six significant digits, without trailing zeros, e.g. "7.5", "0.000123"
	 */
	public static String format(double value) {
		// new BigDecimal(double) throws NumberFormatException for NaN and infinities, so those are
		// passed through as "NaN" or "Infinity".
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		// The exact binary value is rounded. 0.1 is really 0.1000000000000000055..., which becomes
		// 0.100000 and then "0.1". toPlainString turns 1.23456789e10 into "12345700000", with no
		// exponent.
		return new BigDecimal(value).round(new MathContext(6)).stripTrailingZeros().toPlainString();
	}

	/**
	 * @return the text without its HTML tags, e.g. "1875 MHz" for "<html><nobr>1875 MHz</nobr></html>"
	 */
	public static String stripHtmlTags(String text) {
		// Everything from '<' to the next '>' is removed. Entities such as &amp; stay, and a '<'
		// without a closing '>' is kept.
		return text.replaceAll("<[^>]*>", "");
	}

	/**
	 * @return e.g. "1.19536 arcsec"
	 */
	public static String format(ValueUnitPair<?> vup) {
		return format(vup.getContent()) + " " + vup.getUnit();
	}

	/**
	 * @return e.g. "345.000 GHz" for 3 decimals
	 */
	public static String format(ValueUnitPair<?> vup, int decimals) {
		// Locale.ROOT keeps the '.' decimal point whatever the user's locale.
		return String.format(Locale.ROOT, "%." + decimals + "f %s", vup.getContent(), vup.getUnit());
	}

	/**
	 * @return e.g. "12.5 h" or "12 h" for 0 to 1 decimals
	 */
	public static String format(ValueUnitPair<?> vup, int minDecimals, int maxDecimals) {
		java.text.DecimalFormat f = new java.text.DecimalFormat("0", java.text.DecimalFormatSymbols.getInstance(Locale.ROOT));
		f.setMinimumFractionDigits(minDecimals);
		// DecimalFormat rounds half-even, so 12.25 with at most one decimal gives "12.2".
		f.setMaximumFractionDigits(maxDecimals);
		return f.format(vup.getContent()) + " " + vup.getUnit();
	}
}
