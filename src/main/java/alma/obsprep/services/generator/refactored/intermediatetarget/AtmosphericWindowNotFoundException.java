/*
 * Checked exception, so callers of determineAtmosphericWindow must catch or declare the
 * out-of-window case.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

/**
 * Thrown when a frequency lies in none of the atmospheric windows.
 */
public class AtmosphericWindowNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public AtmosphericWindowNotFoundException(String message) {
		super(message);
	}
}
