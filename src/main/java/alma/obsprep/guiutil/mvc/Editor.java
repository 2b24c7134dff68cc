/*
 * Base panel that binds Swing widgets to a Model by FieldID. Subclasses build the widgets and
 * attach them with initEvents or register. A user edit goes widgetUpdated, then Controller, then
 * Model.update, and the returned value comes back through update; values the model publishes
 * arrive through modelChanged. The updating flag stops programmatic changes from being reported as
 * edits, and the editing field stops the model's echo from overwriting text that is still being
 * typed. A failed check colours the widget and is passed up to every enclosing Editor.
 */
package alma.obsprep.guiutil.mvc;

import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A panel that shows a Model. The model publishes its fields to the widgets registered under their
 * FieldIDs (update); the user's edits go through widgetUpdated to the controller, which hands
 * them to the model. A text widget with a verifier reports only text that the verifier passes, and
 * is flagged while it holds text that fails.
 */
public abstract class Editor extends JPanel implements ModelChangeSubscriber {

	private static final long serialVersionUID = 1L;

	/**
	 * Background of a widget that fails its check; the widget's own background is saved as a
	 * client property under VALID_BACKGROUND so that revalidate can restore it.
	 */
	private static final Color INVALID_BACKGROUND = new Color(255, 200, 200);
	/**
	 * When this property is present, the widget is currently flagged; this stops a second
	 * invalidate from saving the warning colour as the original.
	 */
	private static final String VALID_BACKGROUND = "Editor.validBackground";

	private Model model;
	/**
	 * Each editor has its own controller, which holds no state.
	 */
	private final Controller controller = new Controller();
	/**
	 * One widget per FieldID: registering a second widget under the same id replaces the first for
	 * update and retrieve.
	 */
	private final Map<FieldID, JComponent> widgets = new HashMap<FieldID, JComponent>();
	private final Map<JComponent, Verifier> verifiers = new HashMap<JComponent, Verifier>();
	/** Set while a published value is shown, so the widget's own events are not reported back. */
	private boolean updating;
	/** The widget whose edit is being reported; it keeps the text being typed. */
	private JComponent editing;

	/**
	 * Creates the widgets.
	 */
	protected abstract void build();

	public Model getModel() {
		return model;
	}

	/**
	 * Subscribes without publishing, so the widgets keep their contents until the model next
	 * publishes. A model set earlier keeps this editor as a subscriber, and setting the same model
	 * twice subscribes it twice.
	 */
	public void setModel(Model model) {
		this.model = model;
		model.subscribe(this);
	}

	/**
	 * @param publish whether the model's fields are shown at once
	 */
	public void setModel(Model model, boolean publish) {
		setModel(model);
		// Publishing after subscribing is what delivers the current values to this editor.
		if (publish)
			model.publish();
	}

	public Controller getController() {
		return controller;
	}

	public void modelChanged(Model m, FieldID fid, Object value) {
		// The model argument is ignored, so values from any model this editor subscribes to land
		// in its widgets by FieldID.
		update(fid, value);
	}

	public void register(JComponent widget, FieldID fid) {
		widgets.put(fid, widget);
	}

	public JComponent retrieve(FieldID fid) {
		return widgets.get(fid);
	}

	/**
	 * Gives the text widget a verifier. Verifiers check each keystroke (verifierType
	 * "KEYSTROKE_VERIFIER"); a new one replaces the old.
	 */
	public void setVerifier(JComponent widget, String verifierType, Verifier verifier) {
		// Replaces any earlier verifier for this widget.
		verifiers.put(widget, verifier);
	}

	public void initEvents(JComponent widget, FieldID fid, String verifierType, Verifier verifier) {
		setVerifier(widget, verifierType, verifier);
		initEvents(widget, fid);
	}

	/**
	 * Registers the widget and reports its edits: the text of a text widget on each keystroke, the
	 * selection of a combo box or button group, the state of a button when pressed.
	 */
	public void initEvents(final JComponent widget, final FieldID fid) {
		// Registers first so that update can find this widget when the model answers its first
		// edit.
		register(widget, fid);
		// A document listener reports every insertion and removal, not just Enter.
		if (widget instanceof JTextComponent) {
			((JTextComponent) widget).getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					edited();
				}

				public void removeUpdate(DocumentEvent e) {
					edited();
				}

				// Attribute changes leave the text unchanged, so they are not reported.
				public void changedUpdate(DocumentEvent e) {
				}

				private void edited() {
					Verifier v = verifiers.get(widget);
					// Skips changes that update makes, and text the verifier rejects; after a
					// rejection the model keeps the last valid value, and the field stays flagged.
					if (updating || (v != null && !v.verify()))
						return;
					// Marks the widget so that update skips it when the model's answer comes back.
					// This leaves the typed text and the caret alone; Swing also refuses to change
					// a document while it is still notifying its listeners.
					editing = widget;
					try {
						widgetUpdated(fid, ((JTextComponent) widget).getText());
					} finally {
						editing = null;
					}
				}
			});
			// Text widgets get no action listener, so pressing Enter reports nothing further.
			return;
		}
		// One listener serves the widget kinds below and reads the value by the widget's type when
		// the event fires.
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setSelectedItem in update fires an action event on a combo box; this check keeps
				// that event from being reported.
				if (updating)
					return;
				// A combo box reports its item, a button group the chosen label, and any other
				// widget its isSelected state as a Boolean.
				if (widget instanceof JComboBox)
					widgetUpdated(fid, ((JComboBox<?>) widget).getSelectedItem());
				else if (widget instanceof OTButtonGroup)
					widgetUpdated(fid, ((OTButtonGroup) widget).getSelected());
				else
					widgetUpdated(fid, ((AbstractButton) widget).isSelected());
			}
		};
		// Any widget that is not a text component, combo box or OTButtonGroup must be an
		// AbstractButton, or this cast throws ClassCastException.
		if (widget instanceof JComboBox)
			((JComboBox<?>) widget).addActionListener(l);
		else if (widget instanceof OTButtonGroup)
			((OTButtonGroup) widget).addActionListener(l);
		else
			((AbstractButton) widget).addActionListener(l);
	}

	/**
	 * Reports an edit to the controller and shows the value the model gives back.
	 */
	public Object widgetUpdated(FieldID fid, Object value) {
		// The value shown afterwards is what the model returns, not what the user entered, except
		// in the widget being typed in, which update skips.
		Object result = getController().widgetUpdated(this, fid, value);
		update(fid, result);
		return result;
	}

	/**
	 * Shows a published value in the widget registered under fid, and checks it with the
	 * widget's verifier. The widget being typed in keeps its text.
	 */
	public void update(FieldID fid, Object value) {
		// If no widget is registered under fid, the value is dropped.
		JComponent w = retrieve(fid);
		if (w == null || w == editing)
			return;
		// Set before the widget changes, so the listeners that initEvents installed ignore the
		// change.
		updating = true;
		try {
			if (w instanceof JTextComponent) {
				// null is shown as empty text, and any other value through its toString.
				String text = value == null ? "" : value.toString();
				// Text is set only when it differs, which avoids document events and a moved caret
				// when nothing changes.
				if (!text.equals(((JTextComponent) w).getText()))
					((JTextComponent) w).setText(text);
			} else if (w instanceof JComboBox) {
				((JComboBox<?>) w).setSelectedItem(value);
			} else if (w instanceof OTButtonGroup) {
				((OTButtonGroup) w).setSelected(String.valueOf(value));
			} else if (w instanceof AbstractButton) {
				((AbstractButton) w).setSelected(Boolean.TRUE.equals(value));
			}
		} finally {
			// Reset in finally so that an exception from a widget does not leave the editor
			// ignoring all later edits.
			updating = false;
		}
		// The check runs after the flag is cleared and only recolours the widget; a published
		// value that fails stays shown.
		Verifier v = verifiers.get(w);
		if (v != null)
			v.verify();
	}

	/**
	 * Flags a widget that holds an invalid value; the editor that contains this one hears of it too.
	 */
	public void invalidate(JComponent comp, String message) {
		// Only the first invalidate saves the background, so a widget flagged twice still goes
		// back to its real colour. This overloads Container.invalidate(), which Swing's layout
		// keeps calling, rather than overriding it.
		if (comp.getClientProperty(VALID_BACKGROUND) == null) {
			comp.putClientProperty(VALID_BACKGROUND, comp.getBackground());
			comp.setBackground(INVALID_BACKGROUND);
		}
		// Each enclosing Editor passes the call on to its own ancestor, so every nesting level
		// hears of it; the saved property stops the outer calls from saving the colour again.
		Editor outer = (Editor) SwingUtilities.getAncestorOfClass(Editor.class, this);
		if (outer != null)
			outer.invalidate(comp, message);
	}

	/**
	 * Clears the flag of a widget whose value is valid again.
	 */
	public void revalidate(JComponent comp) {
		// A null property means the widget is not flagged, and its background is left alone. This
		// overloads JComponent.revalidate() rather than overriding it.
		Object background = comp.getClientProperty(VALID_BACKGROUND);
		if (background != null) {
			comp.setBackground((Color) background);
			// Removing the property lets the next invalidate save whatever background is current
			// at that time.
			comp.putClientProperty(VALID_BACKGROUND, null);
		}
		// Passed up the same way as invalidate, so the enclosing editors hear that the widget is
		// valid again.
		Editor outer = (Editor) SwingUtilities.getAncestorOfClass(Editor.class, this);
		if (outer != null)
			outer.revalidate(comp);
	}

	/** @return a field that shows the value published under fid */
	protected JTextField shown(FieldID fid) {
		// Not editable and with no listeners: the field only shows what the model publishes, 12
		// columns wide.
		JTextField field = new JTextField(12);
		field.setEditable(false);
		register(field, fid);
		return field;
	}

	protected JCheckBox checkBox(String label, FieldID fid) {
		JCheckBox box = new JCheckBox(label);
		// The box reports its selected state as a Boolean when it is clicked.
		initEvents(box, fid);
		return box;
	}

	protected JButton button(String label, FieldID fid) {
		JButton button = new JButton(label);
		// Each press reports the button's isSelected value as a Boolean; update sets that state
		// from the published value.
		initEvents(button, fid);
		return button;
	}

	/** @return the widgets side by side */
	protected static JPanel row(JComponent... widgets) {
		// BoxLayout places the widgets left to right in argument order.
		JPanel row = new JPanel();
		row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
		for (JComponent w : widgets)
			row.add(w);
		return row;
	}

	/**
	 * Adds a widget with its label as the next row of the panel; layoutLabeledWidgets lays the
	 * rows out.
	 */
	protected void addLabeledWidget(JComponent panel, JLabel label, JComponent widget) {
		// Label first, then widget, so row r's label is child 2r and its widget child 2r+1; any
		// other child added to the panel shifts this pairing.
		panel.add(label);
		panel.add(widget);
	}

	/**
	 * Lays out the first rows added by addLabeledWidget: labels in the first column, widgets
	 * stretched across the second.
	 */
	protected void layoutLabeledWidgets(JComponent panel, int rows) {
		// Constraints are attached to existing children before the layout is installed, and
		// GridBagLayout copies them, so one ct object is reused for every cell. rows must not
		// exceed half the child count, or getComponent throws; rows 2 uses children 0 to 3.
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints ct = new GridBagConstraints();
		ct.insets = new Insets(2, 2, 2, 2);
		for (int row = 0; row < rows; row++) {
			ct.gridy = row;
			ct.gridx = 0;
			ct.weightx = 0;
			ct.anchor = GridBagConstraints.WEST;
			ct.fill = GridBagConstraints.NONE;
			gbl.setConstraints(panel.getComponent(2 * row), ct);
			ct.gridx = 1;
			// With weightx 1, the widget column takes all the extra width, while labels keep their
			// preferred width at the west edge.
			ct.weightx = 1;
			ct.fill = GridBagConstraints.HORIZONTAL;
			gbl.setConstraints(panel.getComponent(2 * row + 1), ct);
		}
		panel.setLayout(gbl);
	}
}
