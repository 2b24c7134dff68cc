/*
 * Checked exception with only a message, so callers must declare it or catch it.
 */
package alma.obsprep.guiutil.mvc;

/**
 * A page of a multi-page editor that cannot be shown.
 */
public class MultipageViewException extends Exception {

	private static final long serialVersionUID = 1L;

	public MultipageViewException(String message) {
		super(message);
	}
}
