/*
 * Checks whether a string has the shape name@domain with a dot in the domain, using one
 * precompiled pattern for all calls.
 */
package alma.obsprep.ot.userdb;

import java.util.regex.Pattern;

/**
 * Checks the form of an email address: name@domain, the domain having at least one dot.
 */
public class EmailAddress
{
	/**
	 * No part may hold whitespace or a second @, and no domain label may be empty.
	 */
	private static final Pattern VALID = Pattern.compile("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");

	public static boolean isValidText(String text)
	{
		return text != null && VALID.matcher(text).matches();
	}
}
