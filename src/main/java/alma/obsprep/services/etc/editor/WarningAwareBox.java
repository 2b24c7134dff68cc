/*
 * A Swing Box that forwards each warning call to its parent, so nested boxes relay warnings up to
 * the first ancestor that handles them.
 */
package alma.obsprep.services.etc.editor;

import javax.swing.Box;

/**
 * A box that passes the warnings of what it holds on to the warning list that holds it.
 */
public class WarningAwareBox extends Box implements WarningList {

	private static final long serialVersionUID = 1L;

	public WarningAwareBox(int axis) {
		super(axis);
	}

	public void addWarningToList(String key, String warning) {
		// Without a parent, or under a parent that is no WarningList, the warning is dropped.
		if (getParent() instanceof WarningList)
			((WarningList) getParent()).addWarningToList(key, warning);
	}

	public void clearWarnings(String key) {
		if (getParent() instanceof WarningList)
			((WarningList) getParent()).clearWarnings(key);
	}
}
