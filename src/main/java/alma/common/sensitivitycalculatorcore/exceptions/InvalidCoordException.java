/*
 * Checked exception with a message; Convert throws it for a declination that is not a number.
 */
package alma.common.sensitivitycalculatorcore.exceptions;

public class InvalidCoordException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidCoordException(String message) {
		super(message);
	}
}
