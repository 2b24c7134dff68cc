/*
 * Editor model for a single-field science goal, split among sub-models that each get the same
 * ScienceGoal, or its spectral setup, as their document. setDocument keeps them in step. The
 * spectral setup is published again when the representative frequency or the source velocity
 * changes. The model itself owns only the calibration choice, published as SYSTEM or USER and
 * written back in update.
 */
package alma.obsprep.services.sfi;

import static alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor.*;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.models.sciencegoals.SgNoteModel;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;

/**
 * A science goal of a single field, in the models of its parts: its name and note, its targets
 * and fields, its spectral setup, its performance and its technical justification. The goal's
 * own choice is its calibration. The receiver band follows the representative frequency in the
 * sky.
 */
public class SingleFieldScienceGoalModel extends Model {

	private final SgNoteModel sgNoteModel;
	private final FieldSetupModel fieldSetupModel;
	private final SpectralSetupParametersModel spectralSetupParametersModel;
	private final SfiControlParameterModel sfiControlParameterModel;
	private final TechnicalJustificationModel technicalJustificationModel;

	/**
	 * A null document is allowed: each part gets null, and the spectral setup model gets null
	 * instead of the goal being dereferenced.
	 */
	public SingleFieldScienceGoalModel(Object document) {
		super(document);
		ScienceGoal sg = goal();
		sgNoteModel = new SgNoteModel(sg);
		fieldSetupModel = new FieldSetupModel(sg);
		spectralSetupParametersModel = new SpectralSetupParametersModel(sg == null ? null : sg.getSpectralSetupParameters());
		sfiControlParameterModel = new SfiControlParameterModel(sg);
		technicalJustificationModel = new TechnicalJustificationModel(sg);
		// The spectral setup's receiver band follows the sky frequency. An edit of the
		// representative frequency in the control parameters, or of the velocity in the target
		// parameters, makes it publish again; other fields are ignored.
		ModelChangeSubscriber band = (m, fid, value) -> {
			if (fid.equals(SfiControlParameterEditor.FID_REP_FREQ) || fid.equals(FieldSetupEditor.FID_VELOCITY))
				spectralSetupParametersModel.publish();
		};
		sfiControlParameterModel.subscribe(band);
		fieldSetupModel.getTargetParametersModel().subscribe(band);
	}

	public SgNoteModel getSgNoteModel() {
		return sgNoteModel;
	}

	public FieldSetupModel getSgFieldSetupModel() {
		return fieldSetupModel;
	}

	public SpectralSetupParametersModel getSpectralSetupParametersModel() {
		return spectralSetupParametersModel;
	}

	public SfiControlParameterModel getSfiControlParameterModel() {
		return sfiControlParameterModel;
	}

	public TechnicalJustificationModel getTechnicalJustificationModel() {
		return technicalJustificationModel;
	}

	private ScienceGoal goal() {
		return (ScienceGoal) getDocument();
	}

	/** The parts show the goal too. */
	@Override
	public void setDocument(Object document) {
		// This model's own document is set first, because goal() reads it for every part below.
		// publish comes last, so the calibration shown matches the new goal.
		setonlyDocument(document);
		ScienceGoal sg = goal();
		sgNoteModel.setDocument(sg);
		fieldSetupModel.setDocument(sg);
		spectralSetupParametersModel.setDocument(sg == null ? null : sg.getSpectralSetupParameters());
		sfiControlParameterModel.setDocument(sg);
		technicalJustificationModel.setDocument(sg);
		publish();
	}

	@Override
	public void publish() {
		// Nothing is published without a goal. A goal with system-defined calibration shows
		// SYSTEM, and any other goal shows USER.
		if (goal() != null)
			publish(FID_CALIBRATION, goal().getCalibrationSetupParameters().isSystemDefinedCalibration() ? SYSTEM : USER);
	}

	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		// Only the calibration field is handled here, and it needs a document set. Any value other
		// than SYSTEM, null included, selects user-defined calibration, and the value is returned
		// as given.
		if (fid.equals(FID_CALIBRATION))
			goal().getCalibrationSetupParameters().setSystemDefinedCalibration(SYSTEM.equals(value));
		return value;
	}
}
