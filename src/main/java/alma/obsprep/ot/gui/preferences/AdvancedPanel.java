/*
 * Holds a single check box for the advanced-user preference. Reading preferences or ticking the
 * box shows or hides the dialog's advanced preferences at once, and writing stores the box's
 * state.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.PreferencesDialog;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Whether the user is an advanced user, who sees the advanced preferences.
 */
public class AdvancedPanel extends JPanel implements PreferencesReadWrite {

	private final PreferencesDialog dialog;

	private final JCheckBox advancedUser = new JCheckBox("Advanced user (privileged operations, server settings)");

	public AdvancedPanel(ObservingToolController controller, ObservingToolGui gui, PreferencesDialog dialog) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.dialog = dialog;
		advancedUser.setName("PrefDialog.advancedUser");
		// The box already holds the new state, so setSelected changes nothing and only the dialog
		// is updated.
		advancedUser.addActionListener(e -> setAdvancedUser(advancedUser.isSelected()));
		add(advancedUser);
	}

	/**
	 * Both the listener and readPreferences go through here, keeping box and dialog in step.
	 */
	public void setAdvancedUser(boolean advanced) {
		advancedUser.setSelected(advanced);
		if (advanced) {
			dialog.showAdvancedPreferences();
		} else {
			dialog.hideAdvancedPreferences();
		}
	}

	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {
		setAdvancedUser(prefs.isAdvancedUser());
	}

	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {
		prefs.setAdvancedUser(advancedUser.isSelected());
	}
}
