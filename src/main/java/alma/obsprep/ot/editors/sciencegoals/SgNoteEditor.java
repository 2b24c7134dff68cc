/*
 * Builds a form with one group holding a text field for the science goal's name and a text area
 * for its note, both bound to the model through the two field IDs. Both stay read-only unless the
 * editor is made editable.
 */
package alma.obsprep.ot.editors.sciencegoals;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;

/**
 * Editor of the name of a science goal and the note kept on it.
 */
public class SgNoteEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_NAME = new FieldID("SgNoteEditor.name");
	public static final FieldID FID_NOTE = new FieldID("SgNoteEditor.note");

	/**
	 * Read by addComponents, so it must be set before build() runs in the constructor.
	 */
	private final boolean editable;

	public SgNoteEditor(Model model, boolean editable) {
		this.editable = editable;
		setModel(model);
		build();
		// Comes after build(), so the fields bound by initEvents already exist when the model
		// publishes.
		model.publish();
	}

	@Override
	protected void build() {
		build("General");
	}

	@Override
	protected void addComponents(String name) {
		JPanel panel = createNewGroup();
		JTextField goalName = new JTextField(40);
		goalName.setEditable(editable);
		initEvents(goalName, FID_NAME);
		addLabeledWidget(panel, new JLabel("Science Goal Name"), goalName);
		addLabeledWidget(panel, new JLabel("Description"),
				makeOTBasicTextArea(FID_NOTE, "What this science goal is for", 600, 100, editable));
		layoutLabeledWidgets(panel, 2);
		addNonCollapsingGroup(panel, "Science Goal");
	}
}
