/*
 * Shows and edits a science goal's name and note.
 */
package alma.obsprep.ot.models.sciencegoals;

import static alma.obsprep.ot.editors.sciencegoals.SgNoteEditor.FID_NAME;
import static alma.obsprep.ot.editors.sciencegoals.SgNoteEditor.FID_NOTE;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * The name of a science goal and the note kept on it.
 */
public class SgNoteModel extends Model {

	public SgNoteModel(Object document) {
		super(document);
	}

	private ScienceGoal goal() {
		return (ScienceGoal) getDocument();
	}

	@Override
	public void publish() {
		// Without a goal nothing is published.
		if (goal() == null)
			return;
		publish(FID_NAME, goal().getName());
		publish(FID_NOTE, goal().getNote());
	}

	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		// Any other field is returned unchanged and nothing is stored.
		if (fid.equals(FID_NAME))
			goal().setName((String) value);
		else if (fid.equals(FID_NOTE))
			goal().setNote((String) value);
		return value;
	}
}
