/*
 * Base for field checks. A subclass parses the text in validate, and verify turns the outcome into
 * the editor's invalidate or revalidate call plus a boolean. Editor uses that boolean to decide
 * whether an edit reaches the model.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import javax.swing.JTextField;

/**
 * Checks the text of one field of an editor, and flags the field in the editor while its text
 * fails.
 */
public abstract class Verifier {

	protected final Editor editor;
	protected final JTextField text;

	protected Verifier(Editor editor, JTextField text) {
		this.editor = editor;
		this.text = text;
	}

	/**
	 * @return the value that the text stands for
	 * @throws OutOfRangeException if the value is not allowed, with what is wrong as message
	 * @throws NumberFormatException if the text is not a value at all
	 */
	public abstract Object validate(JTextField text) throws OutOfRangeException, NumberFormatException;

	/**
	 * Checks the field's present text.
	 *
	 * @return whether it is valid
	 */
	public boolean verify() {
		try {
			// The parsed value is discarded; only whether validate throws matters here.
			validate(text);
			editor.revalidate(text);
			return true;
		} catch (OutOfRangeException e) {
			editor.invalidate(text, e.getMessage());
		} catch (NumberFormatException e) {
			// A parse failure gets a message that quotes the text, instead of the exception's own
			// message.
			editor.invalidate(text, "is not valid: '" + text.getText() + "'");
		}
		// Other runtime exceptions from validate are not caught and go on to the caller.
		return false;
	}
}
