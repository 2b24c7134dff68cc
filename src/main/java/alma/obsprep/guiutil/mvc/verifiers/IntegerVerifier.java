/*
 * Parses the field's text as an int and accepts it only within the inclusive range from min to
 * max.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import javax.swing.JTextField;

/**
 * Accepts a whole number from min to max.
 */
public class IntegerVerifier extends Verifier {

	private final int min;
	private final int max;

	public IntegerVerifier(Editor editor, JTextField text, int min, int max) {
		super(editor, text);
		this.min = min;
		this.max = max;
	}

	@Override
	public Object validate(JTextField text) throws OutOfRangeException, NumberFormatException {
		// Surrounding spaces are trimmed. Empty text, a decimal point, or a number beyond int
		// range throws NumberFormatException; for example, " 7 " gives 7.
		int n = Integer.parseInt(text.getText().trim());
		// Both bounds are inclusive: with min 1 and max 10, 0 and 11 fail while 1 and 10 pass.
		if (n < min || n > max)
			throw new OutOfRangeException("must be from " + min + " to " + max);
		return n;
	}
}
