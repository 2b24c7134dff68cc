/*
 * A checked exception with only a message, raised when ReceiverTemperature's lookup fails.
 */
package alma.obsprep.services.experts;

/**
 * Thrown when a frequency lies outside every receiver band.
 */
public class InvalidFrequencyException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFrequencyException(String message) {
		super(message);
	}
}
