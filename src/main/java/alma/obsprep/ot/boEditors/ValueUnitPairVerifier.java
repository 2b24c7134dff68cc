/*
 * Verifier for a ValueUnitPairEditor's text field. It parses the text, converts it from the unit
 * the model's value currently has to the value type's default unit, checks the bounds there, and
 * returns the number as typed. Subclasses reuse inDefaultUnit and warn for their own checks.
 */
package alma.obsprep.ot.boEditors;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.services.etc.editor.WarningList;

import javax.swing.JTextField;

/**
 * Accepts a number that, in the unit of the editor's value, lies from min to max of the value
 * type's default unit.
 */
public class ValueUnitPairVerifier extends Verifier {

	private final double min;
	private final double max;

	public ValueUnitPairVerifier(ValueUnitPairEditor editor, double min, double max) {
		super(editor, editor.getInput());
		this.min = min;
		this.max = max;
	}

	/**
	 * @return the number typed, as a Double
	 */
	@Override
	public Object validate(JTextField text) throws OutOfRangeException, NumberFormatException {
		double d = Double.parseDouble(text.getText());
		double inDefaultUnit = inDefaultUnit(d);
		// The test is written as a negation so that NaN, which fails every comparison, is refused
		// too. For example, 500 typed in a unit that is a thousandth of the default gives 0.5,
		// which lies inside min 0 and max 1.
		if (!(inDefaultUnit >= min && inDefaultUnit <= max))
			throw new OutOfRangeException("must be from " + min + " to " + max + " "
					+ getValue().unitMap().getDefaultUnit());
		// The number is returned unconverted, in the editor's own unit.
		return d;
	}

	protected ValueUnitPair<?> getValue() {
		return ((ValueUnitPairEditor) editor).getModel().getVUP();
	}

	/**
	 * @return the number, given in the unit of the editor's value, in the default unit
	 */
	protected double inDefaultUnit(double d) {
		return getValue().toDefaultUnit(d, getValue().getUnit());
	}

	/**
	 * Adds a warning to the warning list that holds the editor, or clears it for a null message;
	 * an editor outside a warning list only shows its flag.
	 */
	protected void warn(String key, String message) {
		// Only a WarningList parent gets the message; in any other parent the warning is dropped.
		if (!(editor.getParent() instanceof WarningList))
			return;
		WarningList list = (WarningList) editor.getParent();
		if (message == null)
			list.clearWarnings(key);
		else
			list.addWarningToList(key, message);
	}
}
