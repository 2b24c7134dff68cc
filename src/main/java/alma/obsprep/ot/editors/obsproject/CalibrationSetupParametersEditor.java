/*
 * Edits one choice, whether the system or the user selects the calibrators, as a two-button group
 * bound to FID_CALIBRATION.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;

/**
 * Editor of the choice of calibrators of a science goal: the system's or the user's.
 */
public class CalibrationSetupParametersEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_CALIBRATION = new FieldID("CalibrationSetupParametersEditor.calibration");
	/**
	 * These are the values that the button group offers and that FID_CALIBRATION carries.
	 */
	public static final String SYSTEM = "system", USER = "user";

	public CalibrationSetupParametersEditor(Model model) {
		setModel(model);
		build();
		// The model publishes only after build(), so its values reach widgets that already exist.
		model.publish();
	}

	@Override
	protected void build() {
		build("Calibration Setup");
	}

	@Override
	protected void addComponents(String name) {
		OTButtonGroup choice = new OTButtonGroup(new String[] { SYSTEM, USER });
		// The tooltips follow the order of the values: SYSTEM first, then USER.
		choice.setToolTipText(new String[] { "The system selects the calibrators", "You select the calibrators" });
		initEvents(choice, FID_CALIBRATION);
		addNonCollapsingGroup(choice, "Calibrators");
	}
}
