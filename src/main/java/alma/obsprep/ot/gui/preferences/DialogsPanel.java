/*
 * Lists the hidden messages of DialogId as ticked boxes. Reading merges the stored hidden messages
 * into DialogId's shared map and rebuilds the list. Writing removes the unticked ones from that
 * map and stores a sorted copy.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The messages hidden with "Don't show this message again": unticking one shows it again.
 */
public class DialogsPanel extends JPanel implements PreferencesReadWrite {

	private final List<JCheckBox> boxes = new ArrayList<JCheckBox>();

	public DialogsPanel(ObservingToolGui gui) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/** Hides the dialogs hidden in the preferences, and lists all hidden ones. */
	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {
		// putAll only adds, so a message hidden earlier in this session stays hidden even when the
		// preferences lack it.
		DialogId.hiddenDialogs().putAll(prefs.getHiddenDialogs());
		// The list is rebuilt from scratch on each read, so boxes are never duplicated.
		removeAll();
		boxes.clear();
		add(new JLabel(DialogId.hiddenDialogs().isEmpty() ? "No messages are hidden."
				: "Hidden messages (untick to show them again):"));
		for (String id : DialogId.hiddenDialogs().keySet()) {
			JCheckBox box = new JCheckBox(DialogId.describe(id), true);
			// The action command carries the message ID back to writePreferences.
			box.setActionCommand(id);
			box.setName("PrefDialog.dialog." + id);
			boxes.add(box);
			add(box);
		}
		revalidate();
	}

	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {
		for (JCheckBox box : boxes) {
			if (!box.isSelected()) {
				DialogId.hiddenDialogs().remove(box.getActionCommand());
			}
		}
		// A sorted copy is stored, so later changes to the shared map do not reach the preferences
		// object.
		prefs.setHiddenDialogs(new TreeMap<String, Integer>(DialogId.hiddenDialogs()));
	}
}
