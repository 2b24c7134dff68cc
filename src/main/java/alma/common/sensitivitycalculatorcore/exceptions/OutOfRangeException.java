/*
 * Checked exception with a message; Convert throws it for a declination beyond ±90 degrees.
 */
package alma.common.sensitivitycalculatorcore.exceptions;

public class OutOfRangeException extends Exception {

	private static final long serialVersionUID = 1L;

	public OutOfRangeException(String message) {
		super(message);
	}
}
