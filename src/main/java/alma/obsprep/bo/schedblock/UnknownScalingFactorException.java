/*
 * Checked exception with only a message and no cause, so code that throws it must declare it or
 * catch it.
 */
package alma.obsprep.bo.schedblock;

/**
 * Thrown when no scaling factor from channel spacing to spectral resolution is known for a window
 * function and averaging factor.
 */
public class UnknownScalingFactorException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownScalingFactorException(String message) {
		super(message);
	}
}
