/*
 * Panel of radio buttons made exclusive by a ButtonGroup and addressed by their label text, which
 * Editor uses both to report a choice and to show one.
 */
package alma.obsprep.guiutil.mvc.widgets;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A row of radio buttons of which one is chosen, known by their labels.
 */
public class OTButtonGroup extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<JRadioButton> buttons = new ArrayList<JRadioButton>();

	public OTButtonGroup(String[] labels) {
		// The group is only a local variable, but the buttons keep their membership after the
		// constructor returns.
		ButtonGroup group = new ButtonGroup();
		for (String label : labels) {
			JRadioButton b = new JRadioButton(label);
			group.add(b);
			buttons.add(b);
			add(b);
		}
	}

	/** One tooltip per button, in the order of the labels. */
	public void setToolTipText(String[] tips) {
		// More tips than buttons throws IndexOutOfBoundsException; with fewer tips, the remaining
		// buttons keep theirs.
		for (int i = 0; i < tips.length; i++)
			buttons.get(i).setToolTipText(tips[i]);
	}

	public void addActionListener(ActionListener l) {
		for (JRadioButton b : buttons)
			b.addActionListener(l);
	}

	/** @return the label of the chosen button, null if none is */
	public String getSelected() {
		// Returns the first selected label; the group lets at most one be selected.
		for (JRadioButton b : buttons) {
			if (b.isSelected())
				return b.getText();
		}
		return null;
	}

	public void setSelected(String label) {
		// Selects every button whose label equals the argument; an unknown label, or null, changes
		// nothing and leaves the previous choice.
		for (JRadioButton b : buttons) {
			if (b.getText().equals(label))
				b.setSelected(true);
		}
	}
}
