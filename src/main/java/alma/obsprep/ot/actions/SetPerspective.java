/*
 * Swing action bound to one perspective name: when triggered it writes that name into the
 * controller's preferences and then calls firePreferencesChanged, so whatever listens for
 * preference changes picks up the new perspective.
 */
package alma.obsprep.ot.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import alma.obsprep.ot.gui.toplevel.ObservingToolController;

/**
 * Makes a perspective the active one, in the preferences.
 */
public class SetPerspective extends AbstractAction {

	private final ObservingToolController controller;

	private final String perspective;

	public SetPerspective(ObservingToolController controller, String perspective) {
		this.controller = controller;
		this.perspective = perspective;
	}

	public void actionPerformed(ActionEvent e) {
		controller.getPreferences().setPerspective(perspective);
		controller.firePreferencesChanged();
	}
}
