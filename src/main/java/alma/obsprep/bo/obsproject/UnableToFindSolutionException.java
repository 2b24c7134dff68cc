/*
 * Checked exception that carries only a message, for when no setup meets the request.
 */
package alma.obsprep.bo.obsproject;

/**
 * Thrown when no setup meets what is asked, such as tunings for a spectral scan.
 */
public class UnableToFindSolutionException extends Exception {

	/**
	 * The class has no fields of its own, so the serial form stays fixed.
	 */
	private static final long serialVersionUID = 1L;

	public UnableToFindSolutionException(String message) {
		super(message);
	}
}
