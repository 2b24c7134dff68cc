/*
 * Splits text such as "1875 MHz" into a number and a unit name, checks the unit against the unit
 * map of the value type, and returns a new instance holding both.
 */
package alma.obsprep.ot.editors.misc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * Reads a value with its unit, such as "1875 MHz" or "1.875GHz", as a value type.
 */
public class ValueUnitPairParser {

	/**
	 * The lazy first group takes the shortest token that still leaves letters for the unit.
	 * "1.875GHz" therefore splits into "1.875" and "GHz".
	 */
	private static final Pattern VALUE_UNIT = Pattern.compile("\\s*(\\S+?)\\s*([a-zA-Z/]+)\\s*");

	/**
	 * @throws IllegalArgumentException if the text is not a number and a unit of the type
	 */
	public ValueUnitPair<?> parse(String text, Class<? extends ValueUnitPair<?>> type) {
		Matcher m = VALUE_UNIT.matcher(text);
		if (!m.matches())
			throw new IllegalArgumentException("'" + text + "' is not a number and a unit");
		ValueUnitPair<?> vup;
		try {
			// The type must have a public constructor that takes a DoubleWithUnitT.
			vup = type.getConstructor(DoubleWithUnitT.class).newInstance(new DoubleWithUnitT());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make a " + type.getSimpleName(), e);
		}
		if (!vup.unitMap().hasUnit(m.group(2)))
			throw new IllegalArgumentException("'" + m.group(2) + "' is not a unit of " + type.getSimpleName());
		// The pattern also accepts text such as "abc MHz". There parseDouble throws
		// NumberFormatException, which is an IllegalArgumentException.
		vup.setContentAndUnit(Double.parseDouble(m.group(1)), m.group(2));
		return vup;
	}
}
