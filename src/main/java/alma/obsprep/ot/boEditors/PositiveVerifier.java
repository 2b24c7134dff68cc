/*
 * Verifier for a value-unit editor's text field: it parses the text as a double and returns it
 * only if it is above zero, so zero, negative numbers and NaN all fail.
 */
package alma.obsprep.ot.boEditors;

import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;

import javax.swing.JTextField;

/**
 * Accepts a number greater than 0.
 */
public class PositiveVerifier extends Verifier {

	public PositiveVerifier(ValueUnitPairEditor editor) {
		super(editor, editor.getInput());
	}

	@Override
	public Object validate(JTextField text) throws OutOfRangeException, NumberFormatException {
		double d = Double.parseDouble(text.getText());
		if (!(d > 0))
			throw new OutOfRangeException("must be greater than 0");
		return d;
	}
}
