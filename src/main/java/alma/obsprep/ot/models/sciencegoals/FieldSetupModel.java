/*
 * Lists the targets of a science goal and shows the selected one in a TargetParametersModel. The
 * target list is published as numbered labels that the editor shows and sends back to select a
 * target. The selected index is shared between publish, which clamps it to the list, and update,
 * which changes it when targets are chosen, added or removed. Renaming a target in the child model
 * makes this model publish the labels again.
 */
package alma.obsprep.ot.models.sciencegoals;

import static alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor.*;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.obsproject.FieldModel;
import alma.obsprep.ot.models.obsproject.TargetParametersModel;

/**
 * The targets of a science goal, of which one is shown in the target parameters model.
 */
public class FieldSetupModel extends Model {

	private final TargetParametersModel targetParametersModel = new TargetParametersModel(null);

	/** The targets as they are listed, and the one shown. */
	private String[] names = new String[0];
	/**
	 * An index into the goal's targets; publish keeps it within range.
	 */
	private int selected;

	public FieldSetupModel(Object document) {
		super(document);
		// A renamed source changes only its label, so the labels are published again without
		// resetting the shown target.
		targetParametersModel.subscribe((m, fid, value) -> {
			if (fid.equals(FID_SOURCE_NAME))
				publishNames();
		});
	}

	public TargetParametersModel getTargetParametersModel() {
		return targetParametersModel;
	}

	private ScienceGoal goal() {
		return (ScienceGoal) getDocument();
	}

	@Override
	public void publish() {
		if (goal() == null)
			return;
		TargetParameters[] targets = goal().getTargetParameters();
		// Clamps into range: with 2 targets, 3 becomes 1, and with no targets it becomes 0.
		selected = Math.max(0, Math.min(selected, targets.length - 1));
		targetParametersModel.setDocument(targets.length == 0 ? null : targets[selected]);
		publishNames();
	}

	private void publishNames() {
		TargetParameters[] targets = goal().getTargetParameters();
		names = new String[targets.length];
		for (int i = 0; i < targets.length; i++) {
			String name = targets[i].getSourceName();
			// Labels number targets from 1; a target without a name is shown as its number
			// followed by a colon and a space.
			names[i] = (i + 1) + ": " + (name == null ? "" : name);
		}
		publish(FID_TARGETS, names);
		// names[selected] is in range here because publish clamped selected beforehand.
		publish(FID_TARGET, targets.length == 0 ? null : names[selected]);
	}

	/**
	 * Shows the target chosen, adds a target with a field of the kind of the first target's, or
	 * removes the target shown if it is not the last. Other fields are the target's.
	 */
	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		ScienceGoal sg = goal();
		TargetParameters[] targets = sg.getTargetParameters();
		if (fid.equals(FID_TARGET)) {
			// A label not in the list gives -1, which the publish below clamps to 0.
			selected = java.util.Arrays.asList(names).indexOf(value);
		} else if (fid.equals(FID_ADD_TARGET)) {
			TargetParameters tp = TargetParametersData.createTargetParameters();
			// The new target gets a rectangle when the first target has one, and a single pointing
			// otherwise.
			FieldModel.setRectangle(tp, targets.length > 0 && targets[0].getFieldRectangle().length > 0);
			sg.addTargetParameters(tp);
			// targets was read before the add, so its length is the index just past the existing
			// targets.
			selected = targets.length;
		} else if (fid.equals(FID_REMOVE_TARGET)) {
			// The only target is never removed; after a removal, publish clamps the selection if
			// it pointed past the end.
			if (targets.length > 1)
				sg.removeTargetParameters(targets[selected]);
		} else {
			// Target fields return the child's result and skip this model's republishing.
			return targetParametersModel.update(source, fid, value);
		}
		publish();
		return value;
	}
}
