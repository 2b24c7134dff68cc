/*
 * Checked exception; Verifier passes its message to Editor.invalidate as the reason a value is
 * rejected.
 */
package alma.obsprep.guiutil.mvc;

/**
 * A value that lies outside what its field allows.
 */
public class OutOfRangeException extends Exception {

	private static final long serialVersionUID = 1L;

	public OutOfRangeException(String message) {
		super(message);
	}
}
