/*
 * Wraps the inherited range check of a value-with-unit field so that each failure also leaves a
 * warning under one key of the enclosing warning list.
 */
package alma.obsprep.services.etc.editor;

import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.boEditors.ValueUnitPairVerifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;

import javax.swing.JTextField;

/**
 * Accepts a bandwidth, as a frequency or as a speed at the observing frequency, from min to max
 * GHz. What is wrong goes to the warning list under "Bandwidth :".
 */
public class SpectralResolutionVerifier extends ValueUnitPairVerifier {

	private static final String WARNING_KEY = "Bandwidth :";

	private final double max;

	public SpectralResolutionVerifier(ValueUnitPairEditor editor, double min, double max) {
		super(editor, min, max);
		// Kept for the warning text below.
		this.max = max;
	}

	@Override
	public Object validate(JTextField text) throws OutOfRangeException, NumberFormatException {
		// Cleared first, so valid input removes a warning left by an earlier attempt.
		warn(WARNING_KEY, null);
		try {
			return super.validate(text);
		} catch (OutOfRangeException e) {
			warn(WARNING_KEY, "must be greater than 0 and at most " + max + " GHz.");
			// Rethrown so the editor still rejects the input after the warning is shown.
			throw e;
		} catch (NumberFormatException e) {
			warn(WARNING_KEY, "must be a number.");
			throw e;
		}
	}
}
