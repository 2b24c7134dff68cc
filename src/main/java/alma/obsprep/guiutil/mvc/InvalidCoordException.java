/*
 * Checked exception with only a message, so code that throws it must declare it or catch it.
 */
package alma.obsprep.guiutil.mvc;

/**
 * A coordinate that cannot be read or written.
 */
public class InvalidCoordException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidCoordException(String message) {
		super(message);
	}
}
