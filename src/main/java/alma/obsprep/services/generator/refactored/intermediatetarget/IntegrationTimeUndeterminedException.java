/*
 * Checked exception thrown by the IntegrationTimeResolverInterface lookups, so callers must handle
 * the case where the time is unknown.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

/**
 * Thrown when no integration time is known for a calibration's setup.
 */
public class IntegrationTimeUndeterminedException extends Exception {

	private static final long serialVersionUID = 1L;

	public IntegrationTimeUndeterminedException(String message) {
		super(message);
	}
}
