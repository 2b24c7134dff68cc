/*
 * A checked exception that carries only a message, with no cause attached, so callers must declare
 * or catch it.
 */
package alma.obsprep.services.etc;

/**
 * Thrown when a source never rises above the horizon of the observatory.
 */
public class SourceNeverVisibleException extends Exception {

	private static final long serialVersionUID = 1L;

	public SourceNeverVisibleException(String message) {
		super(message);
	}
}
