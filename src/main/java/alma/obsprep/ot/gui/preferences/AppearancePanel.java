/*
 * Offers a list of look-and-feel names from the GuiFactory. Reading preferences applies the stored
 * look and feel, then selects whichever is in use. Writing stores the selected name and applies
 * it. Applying swaps the UIManager look and feel and refreshes every open window.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The look and feel of the tool. The chosen one is put in place on every window as soon as it
 * is written to, or first read from, the preferences.
 */
public class AppearancePanel extends JPanel implements PreferencesReadWrite {

	private final JList lookAndFeels = GuiFactory.getFactory().giveLookAndFeelList();

	public AppearancePanel(ObservingToolGui gui) {
		super(new BorderLayout());
		lookAndFeels.setName("PrefDialog.lookAndFeels");
		add(GuiFactory.getFactory().giveLabeledPanel(new javax.swing.JLabel("Look and feel"),
				GuiFactory.getFactory().giveScrollPane(lookAndFeels)), BorderLayout.NORTH);
	}

	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {
		String name = prefs.getLookAndFeel();
		apply(name);
		// Selects the look and feel actually in use, which is still the old one when the stored
		// name is null, unknown to the factory or unsupported.
		lookAndFeels.setSelectedValue(UIManager.getLookAndFeel().getName(), true);
	}

	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {
		// With nothing selected, the preferences keep their old value and nothing is applied.
		String name = (String) lookAndFeels.getSelectedValue();
		if (name != null) {
			prefs.setLookAndFeel(name);
			apply(name);
		}
	}

	private void apply(String name) {
		LookAndFeel laf = name == null ? null : GuiFactory.getFactory().giveLookAndFeel(name);
		// Names are compared by LookAndFeel.getName, so picking the current one skips refreshing
		// every window.
		if (laf == null || laf.getName().equals(UIManager.getLookAndFeel().getName())) {
			return;
		}
		try {
			UIManager.setLookAndFeel(laf);
		} catch (UnsupportedLookAndFeelException e) {
			// An unsupported look and feel is left unapplied without telling the user.
			return;
		}
		for (Window w : Window.getWindows()) {
			SwingUtilities.updateComponentTreeUI(w);
		}
		// The window holding this panel is packed again, since component sizes change under a new
		// look and feel.
		Window own = SwingUtilities.getWindowAncestor(this);
		if (own != null) {
			own.pack();
		}
	}
}
