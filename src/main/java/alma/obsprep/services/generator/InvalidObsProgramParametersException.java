/*
 * A checked exception built from a message or from another exception.
 */
package alma.obsprep.services.generator;

/**
 * Thrown when the parameters of an observing program, or the policies they are checked against,
 * are missing or wrong.
 */
public class InvalidObsProgramParametersException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidObsProgramParametersException(String message) {
		super(message);
	}

	public InvalidObsProgramParametersException(Throwable cause) {
		// The cause's message becomes this one's, so it may be null; a null cause throws
		// NullPointerException here.
		super(cause.getMessage(), cause);
	}
}
