/*
 * Unchecked exception that carries only a message, so methods can throw it without declaring it.
 */
package alma.obsprep.services.generator;

/**
 * Thrown for what an observing program asks that the tool does not support yet.
 */
public class ToBeSupportedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ToBeSupportedException(String message) {
		super(message);
	}
}
