/*
 * Lays out one titled grid per colour group from Colors, with a button for each named colour. Each
 * button's icon paints that colour from the panel's own Colors instance. Choosing a colour changes
 * only that instance. readPreferences rebuilds it from defaults plus stored colours, and
 * writePreferences stores only the colours that differ from a fresh Colors.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.resources.Colors;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * The colours of {@link Colors}, by group: a button a colour shows it and lets the user choose
 * another.
 */
public class ColorPanel extends JPanel implements PreferencesReadWrite {

	/**
	 * Swatches read colours through this field instead of holding them, so replacing it in
	 * readPreferences shows at the next repaint.
	 */
	private Colors colors = new Colors();

	public ColorPanel(ObservingToolGui gui) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		for (Map.Entry<String, ? extends Iterable<String>> group : Colors.colourGroups().entrySet()) {
			JPanel groupPanel = new JPanel(new GridLayout(0, 2));
			groupPanel.setBorder(BorderFactory.createTitledBorder(group.getKey()));
			for (final String name : group.getValue()) {
				final JButton button = new JButton(name, new Swatch(name));
				button.setName("PrefDialog.color." + name);
				button.setHorizontalAlignment(JButton.LEFT);
				button.addActionListener(e -> {
					// The dialog opens on the current colour; cancelling returns null and leaves
					// the colour unchanged.
					Color chosen = JColorChooser.showDialog(this, name, colors.getColor(name));
					if (chosen != null) {
						colors.setColor(name, chosen);
						// Repainting the panel redraws the swatch icons in their new colours.
						repaint();
					}
				});
				groupPanel.add(button);
			}
			add(groupPanel);
		}
	}

	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {
		// Starting from a fresh instance drops unsaved choices, so a name absent from the
		// preferences returns to its default.
		colors = new Colors();
		for (Map.Entry<String, Color> e : prefs.getColors().entrySet()) {
			colors.setColor(e.getKey(), e.getValue());
		}
		repaint();
	}

	/** Writes the colours that differ from the defaults. */
	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {
		Colors defaults = new Colors();
		// The TreeMap keeps the written names sorted.
		Map<String, Color> chosen = new TreeMap<String, Color>();
		for (Iterator<String> names = colors.colorSet(); names.hasNext();) {
			String name = names.next();
			// A colour chosen back to exactly its default is no longer stored; every name from
			// colorSet must have a colour here.
			if (!colors.getColor(name).equals(defaults.getColor(name))) {
				chosen.put(name, colors.getColor(name));
			}
		}
		prefs.setColors(chosen);
	}

	/** Shows the current colour of one name. */
	private class Swatch implements Icon {
		private final String name;

		Swatch(String name) {
			this.name = name;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The colour is looked up at each paint, so the swatch always matches the current
			// field.
			g.setColor(colors.getColor(name));
			g.fillRect(x, y, getIconWidth(), getIconHeight());
			g.setColor(Color.BLACK);
			g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		}

		public int getIconWidth() {
			return 24;
		}

		public int getIconHeight() {
			return 14;
		}
	}
}
