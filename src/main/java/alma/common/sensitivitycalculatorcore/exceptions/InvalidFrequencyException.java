/*
 * Checked exception with a message; thrown when no receiver band covers a frequency.
 */
package alma.common.sensitivitycalculatorcore.exceptions;

public class InvalidFrequencyException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFrequencyException(String message) {
		super(message);
	}
}
