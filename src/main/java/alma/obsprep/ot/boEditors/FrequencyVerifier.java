/*
 * Verifier that widens ValueUnitPairVerifier's range to any positive number in the default unit,
 * can also require a receiver band, and gives each failure its own warning text.
 */
package alma.obsprep.ot.boEditors;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;

import javax.swing.JTextField;

/**
 * Accepts a frequency greater than 0, and, if asked, only one that a receiver band receives. What
 * is wrong goes to the warning list under "Frequency :".
 */
public class FrequencyVerifier extends ValueUnitPairVerifier {

	private static final String WARNING_KEY = "Frequency :";

	private final boolean inReceiverBand;

	public FrequencyVerifier(ValueUnitPairEditor editor, boolean inReceiverBand) {
		// Double.MIN_VALUE is the smallest positive double, so 0 and negative numbers fail with
		// OutOfRangeException.
		super(editor, Double.MIN_VALUE, Double.MAX_VALUE);
		this.inReceiverBand = inReceiverBand;
	}

	@Override
	public Object validate(JTextField text) throws OutOfRangeException, NumberFormatException {
		// Clearing first means a valid input leaves no old warning behind.
		warn(WARNING_KEY, null);
		try {
			Object d = super.validate(text);
			if (inReceiverBand)
				BasicReceiverBand.getReceiverBand(inDefaultUnit((Double) d));
			return d;
		} catch (OutOfRangeException e) {
			warn(WARNING_KEY, "must be greater than 0.");
			throw e;
		} catch (NumberFormatException e) {
			warn(WARNING_KEY, "must be a number.");
			throw e;
		} catch (InvalidFrequencyException e) {
			warn(WARNING_KEY, e.getMessage());
			// Rethrown as OutOfRangeException, one of the two exceptions that validate declares.
			throw new OutOfRangeException(e.getMessage());
		}
	}
}
