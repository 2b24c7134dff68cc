/*
 * Checked exception carrying only a message, declared by the engine's calc methods and getTsys.
 */
package alma.common.sensitivitycalculatorcore.exceptions;

public class SourceNeverVisibleException extends Exception {

	private static final long serialVersionUID = 1L;

	public SourceNeverVisibleException(String message) {
		super(message);
	}
}
