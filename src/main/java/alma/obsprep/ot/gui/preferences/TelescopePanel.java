/*
 * An empty panel that adds no components and keeps nothing of the GUI it is given.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

import javax.swing.JPanel;

/**
 * The telescope settings; the preferences dialog keeps it but shows no tab for it.
 */
public class TelescopePanel extends JPanel {

	public TelescopePanel(ObservingToolGui gui) {
	}
}
