/*
 * Base of summary pages, laid out as full-width rows in a GridBagLayout. The constructor sets the
 * model, builds the widgets through the subclass's addComponents, then publishes the model so
 * registered widgets receive their values. Helpers add rows, side-by-side rows, read-only text
 * areas and label updates. createOffView and setBackgroundToWhite give a white off-screen copy
 * that exporters draw.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.OTJTextArea;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * A page of a summary: it shows the document of its model, and can be copied off screen to be
 * printed or exported.
 */
public abstract class SummaryFeedbackView extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * Height, in pixels, of the strut addVerticalSpace adds.
	 */
	private static final int VERTICAL_SPACE = 10;

	/** The layout of the page itself, and the constraints its rows are added with. */
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;

	/** The background that setBackgroundToWhite makes white. */
	protected Color defaultBackgroundColor;

	public SummaryFeedbackView(Model model) {
		// The model is set before build so addComponents can read its table models. publish comes
		// last so every field is registered before values are sent.
		setModel(model);
		build();
		model.publish();
	}

	/**
	 * @return a copy of the page, with a white background, that shows the same document
	 */
	protected abstract SummaryFeedbackView createOffView();

	/**
	 * @return the exporter of this page alone
	 */
	public abstract PdfExporter getPageExporter();

	@Override
	protected void build(String name) {
		setName(name);
		setLayout(layout = new GridBagLayout());
		constraints = createNewConstraints();
		// Taken before any child is added, so setBackgroundToWhite later knows which background to
		// replace.
		defaultBackgroundColor = getBackground();
		addComponents(name);
	}

	/**
	 * Adds the component as a row of its own across the panel, below the rows before.
	 */
	@Override
	protected void addComponent(JComponent panel, GridBagLayout layout, GridBagConstraints gbc, JComponent component) {
		// The shared constraints advance one row before placing, so each call lands below the
		// last. With RELATIVE, the layout places the row after the previous one. Example: gridy 0
		// puts the component at row 1.
		if (gbc.gridy != GridBagConstraints.RELATIVE)
			gbc.gridy++;
		// Only gridy is changed on the shared constraints; gridx and gridwidth are set on a clone,
		// so later callers see them unchanged.
		GridBagConstraints row = (GridBagConstraints) gbc.clone();
		row.gridx = 0;
		// REMAINDER makes the component the last in its row, so it spans the full width.
		row.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(component, row);
		panel.add(component);
	}

	protected void addVerticalSpace(JComponent panel, GridBagLayout layout, GridBagConstraints gbc) {
		// The strut Box returns is a Box.Filler, a JComponent, which is what allows the cast.
		addComponent(panel, layout, gbc, (JComponent) Box.createVerticalStrut(VERTICAL_SPACE));
	}

	/**
	 * Adds the components side by side as the next row.
	 */
	protected void addComponentArray(JComponent panel, GridBagLayout layout, GridBagConstraints gbc,
			EditorWithGridBagLayout.ComponentCollection collection) {
		// One row and as many columns as components, all of equal width.
		JPanel row = new JPanel(new java.awt.GridLayout(1, 0));
		for (JComponent c : collection.getComponents()) {
			row.add(c);
		}
		addComponent(panel, layout, gbc, row);
	}

	/**
	 * @return a read-only text area that shows the field, wrapped at words
	 */
	protected JTextArea makeTextArea(FieldID fieldID, int numRows, int numColumns) {
		JTextArea area = new OTJTextArea();
		// Rows and columns set the preferred size. Wrapping at words lets long text grow downward
		// instead of widening the page.
		area.setRows(numRows);
		area.setColumns(numColumns);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
		register(area, fieldID);
		return area;
	}

	/**
	 * Shows the text in the label or text component of the field.
	 */
	protected void updateLabel(FieldID fieldID, String newLabel) {
		JComponent field = retrieve(fieldID);
		// A field of any other kind is left unchanged.
		if (field instanceof JLabel)
			((JLabel) field).setText(newLabel);
		else if (field instanceof JTextComponent)
			((JTextComponent) field).setText(newLabel);
	}

	/**
	 * Makes white the page and every part of it that has the default background.
	 */
	protected void setBackgroundToWhite() {
		setBackgroundToWhite(this);
	}

	private void setBackgroundToWhite(Component c) {
		// Only the default background, or none, is replaced. Parts given their own colour, such as
		// grey fixed labels, keep it.
		if (c.getBackground() == null || c.getBackground().equals(defaultBackgroundColor))
			c.setBackground(Color.WHITE);
		if (c instanceof Container) {
			// Walks the whole component tree, so nested groups and the text areas in them are
			// whitened too.
			for (Component child : ((Container) c).getComponents()) {
				setBackgroundToWhite(child);
			}
		}
	}
}
