/*
 * A JPanel that relays warning calls to its parent the same way, letting editors inside panels
 * reach the enclosing list.
 */
package alma.obsprep.services.etc.editor;

import javax.swing.JPanel;

/**
 * A panel that passes the warnings of the editors it holds on to the warning list that holds it.
 */
public class WarningAwarePanel extends JPanel implements WarningList {

	private static final long serialVersionUID = 1L;

	public void addWarningToList(String key, String warning) {
		// A detached panel, or one under a parent that is no WarningList, drops the call.
		if (getParent() instanceof WarningList)
			((WarningList) getParent()).addWarningToList(key, warning);
	}

	public void clearWarnings(String key) {
		if (getParent() instanceof WarningList)
			((WarningList) getParent()).clearWarnings(key);
	}
}
