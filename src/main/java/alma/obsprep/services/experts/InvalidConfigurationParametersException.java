/*
 * A checked exception for configuration queries; the no-argument form leaves the message null.
 */
package alma.obsprep.services.experts;

/**
 * Thrown when no antenna configuration meets what is asked.
 */
public class InvalidConfigurationParametersException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationParametersException() {
		super();
	}

	public InvalidConfigurationParametersException(String message) {
		super(message);
	}
}
