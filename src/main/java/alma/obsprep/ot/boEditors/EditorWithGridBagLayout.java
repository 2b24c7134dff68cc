/*
 * Base editor whose build() sets a GridBagLayout, lets the subclass's addComponents add its rows,
 * and ends with vertical glue so those rows stay at the top. Rows go in column 0 with a relative
 * gridy, so each one lands below the last. The four-argument addComponent applies the same rule to
 * an inner panel through that panel's own layout and constraints. Widgets are registered under
 * FieldIDs, so model updates reach them and typed text goes back to the controller through
 * widgetModified.
 */
package alma.obsprep.ot.boEditors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.widgets.OTBasicTextArea;
import alma.obsprep.ot.editors.valuetypes.ExtendedValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

/**
 * An editor that lays out its widgets in titled groups, one under the other; inside a group, each
 * component added takes a row of its own.
 */
public abstract class EditorWithGridBagLayout extends Editor {

	private static final long serialVersionUID = 1L;

	/** A titled group of the widgets of an editor. */
	public static class GroupPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		/**
		 * The content goes in the BorderLayout centre, so it fills the space inside the titled
		 * border.
		 */
		GroupPanel(JComponent content, String title) {
			super(new BorderLayout());
			setBorder(BorderFactory.createTitledBorder(title));
			add(content);
		}
	}

	/** Components to lay out in a row, each with the grid cells it spans. */
	public static class ComponentCollection {

		/**
		 * The two lists are parallel: the width at index i belongs to the component at index i.
		 */
		private final List<JComponent> components = new ArrayList<JComponent>();
		private final List<Integer> widths = new ArrayList<Integer>();

		/**
		 * A component remembered without a width spans one cell.
		 */
		public void remember(JComponent component) {
			remember(component, 1);
		}

		public void remember(JComponent component, int width) {
			components.add(component);
			widths.add(width);
		}

		/**
		 * Both getters return the live lists, not copies.
		 */
		public List<JComponent> getComponents() {
			return components;
		}

		public List<Integer> getWidths() {
			return widths;
		}
	}

	/**
	 * Lays the editor out and lets addComponents fill it.
	 */
	protected void build(String name) {
		setName(name);
		setLayout(new GridBagLayout());
		// Subclass rows must be added before the filler; since gridy is relative, the filler has
		// to come last to sit below them.
		addComponents(name);
		GridBagConstraints filler = createNewConstraints();
		// Only the filler has vertical weight, so it takes all the extra height and the rows keep
		// their preferred heights.
		filler.weighty = 1;
		add(Box.createVerticalGlue(), filler);
	}

	/**
	 * Adds the groups of the editor.
	 */
	protected abstract void addComponents(String name);

	/** Adds the component as the next row of the editor. */
	protected void addComponent(JComponent component) {
		add(component, createNewConstraints());
	}

	protected JComponent addNonCollapsingGroup(JComponent content, String title) {
		GroupPanel group = new GroupPanel(content, title);
		addComponent(group);
		return group;
	}

	/**
	 * Delegates unchanged to addNonCollapsingGroup.
	 */
	protected JComponent addNonCollapsingGroupNoHelp(JComponent content, String title) {
		return addNonCollapsingGroup(content, title);
	}

	protected JPanel createNewGroup() {
		return new JPanel();
	}

	/**
	 * Installs the layout on the panel and also returns it, because the four-argument addComponent
	 * needs that same layout object to set constraints.
	 */
	protected GridBagLayout createNewLayout(JComponent panel) {
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		return layout;
	}

	/** Constraints of a row: at the left, stretched across. */
	protected GridBagConstraints createNewConstraints() {
		GridBagConstraints gbc = new GridBagConstraints();
		// gridy stays RELATIVE, so each component added with these constraints goes below the
		// previous one; weightx 1 with horizontal fill stretches it to the full width.
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.insets = new Insets(2, 2, 2, 2);
		return gbc;
	}

	/** A panel whose components follow each other in a line. */
	protected JPanel createLineContainer() {
		return new JPanel(new GridBagLayout());
	}

	/** Adds the component to the panel as a row below the last one. */
	protected void addComponent(JComponent panel, GridBagLayout layout, GridBagConstraints gbc, JComponent component) {
		// Cloning leaves the caller's constraints unchanged, so one gbc can serve many rows; gridx
		// is forced to 0 whatever the caller set.
		GridBagConstraints row = (GridBagConstraints) gbc.clone();
		row.gridx = 0;
		layout.setConstraints(component, row);
		panel.add(component);
	}

	/** Adds the component as a row, padded by the gap on each side. */
	protected void addComponent(int gap, JComponent panel, GridBagLayout layout, GridBagConstraints gbc, JComponent component) {
		GridBagConstraints padded = (GridBagConstraints) gbc.clone();
		// With gap 4 the component gets 4 pixels on every side, replacing whatever insets gbc had.
		padded.insets = new Insets(gap, gap, gap, gap);
		addComponent(panel, layout, padded, component);
	}

	protected void addVerticalSpace(JComponent panel, GridBagLayout layout, GridBagConstraints gbc, int height) {
		addComponent(panel, layout, gbc, (JComponent) Box.createVerticalStrut(height));
	}

	protected JLabel addLabel(JComponent panel, GridBagLayout layout, GridBagConstraints gbc, String text) {
		JLabel label = new JLabel(text);
		addComponent(panel, layout, gbc, label);
		return label;
	}

	/** Adds a label that the model shows or hides under the field. */
	protected JLabel addLabel(JComponent panel, GridBagLayout layout, GridBagConstraints gbc, FieldID fid, String text) {
		JLabel label = addLabel(panel, layout, gbc, text);
		// Registering the label under fid lets update show or hide it when the model publishes a
		// Boolean for that field.
		register(label, fid);
		return label;
	}

	/**
	 * @return a text area of the size whose text goes to the model as it is typed
	 */
	protected OTBasicTextArea makeOTBasicTextArea(final FieldID fid, String toolTip, int width, int height, boolean editable) {
		final OTBasicTextArea area = new OTBasicTextArea();
		area.setToolTipText(toolTip);
		area.setPreferredSize(new Dimension(width, height));
		area.setEditable(editable);
		register(area, fid);
		// Every insert or removal sends the whole text to the controller, so the model follows
		// each keystroke; attribute changes do not alter the text and are ignored.
		area.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				widgetModified(fid, area.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				widgetModified(fid, area.getText());
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		return area;
	}

	/**
	 * Adds a row of an editor of the value, which takes a number only from min to max in the
	 * value's default unit; the label names the value in its tooltip too.
	 */
	protected ValueUnitPairEditor addValueEditor(JComponent panel, String label, ValueUnitPairModel model, double min, double max) {
		ValueUnitPairEditor editor = new ExtendedValueUnitPairEditor(model, null);
		editor.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		editor.setToolTipText(label);
		editor.setVerifier("KEYSTROKE_VERIFIER", new ValueUnitPairVerifier(editor, min, max));
		// Registered under the model's value field, so updates of that field reach this editor.
		register(editor, model.getValueFID());
		addLabeledWidget(panel, new JLabel(label), editor);
		return editor;
	}

	/**
	 * Reports an edit in progress to the controller; the widget keeps what is being typed.
	 */
	public Object widgetModified(FieldID fid, Object value) {
		return getController().widgetUpdated(this, fid, value);
	}

	/** Shows the model's values again. */
	public void refresh() {
		getModel().publish();
	}

	/** A label registered under a field is shown or hidden by a Boolean value. */
	@Override
	public void update(FieldID fid, Object value) {
		// Only a JLabel paired with a Boolean is toggled: update(fid, Boolean.FALSE) hides a label
		// added with addLabel(..., fid, ...), while any other pairing goes to super.update.
		if (retrieve(fid) instanceof JLabel && value instanceof Boolean)
			retrieve(fid).setVisible((Boolean) value);
		else
			super.update(fid, value);
	}

	/**
	 * Shows the component in a window of its own, scrolled, and ends the program when it closes.
	 */
	public static void runTestApp(JComponent component) {
		JFrame frame = new JFrame(component.getClass().getSimpleName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(component));
		// pack sizes the frame to the scroll pane's preferred size before it is shown.
		frame.pack();
		frame.setVisible(true);
	}
}
