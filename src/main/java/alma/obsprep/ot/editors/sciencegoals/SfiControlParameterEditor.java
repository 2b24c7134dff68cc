/*
 * Edits the desired performance of a science goal in one group of nine labeled rows. The
 * representative frequency has its own frequency verifier, and its sky value is shown beside it.
 * The user bandwidth is editable only when the sensitivity measure is the user's. A velocity
 * change arriving through modelChanged makes the model publish again, which refreshes the sky
 * frequency.
 */
package alma.obsprep.ot.editors.sciencegoals;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.boEditors.FrequencyVerifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;

/**
 * Editor of the performance wanted of a science goal. The representative frequency is taken only
 * where a receiver band receives it; its place in the sky follows the velocity of the goal's
 * target.
 */
public class SfiControlParameterEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_REP_FREQ = new FieldID("SfiControlParameterEditor.representativeFrequency");
	public static final FieldID FID_SKY_FREQ = new FieldID("SfiControlParameterEditor.skyFrequency");
	public static final FieldID FID_ANGULAR_RESOLUTION = new FieldID("SfiControlParameterEditor.angularResolution");
	public static final FieldID FID_LARGEST_SCALE = new FieldID("SfiControlParameterEditor.largestScale");
	public static final FieldID FID_SENSITIVITY = new FieldID("SfiControlParameterEditor.sensitivity");
	public static final FieldID FID_MEASURE = new FieldID("SfiControlParameterEditor.measure");
	public static final FieldID FID_BANDWIDTH = new FieldID("SfiControlParameterEditor.bandwidth");
	public static final FieldID FID_USE_ACA = new FieldID("SfiControlParameterEditor.useACA");
	public static final FieldID FID_TIME_CONSTRAINED = new FieldID("SfiControlParameterEditor.timeConstrained");

	private final boolean fixedArrays;
	/**
	 * The constructor calls build() before publish(), so this field is set before update first
	 * sees FID_MEASURE.
	 */
	private ValueUnitPairEditor bandwidth;

	/**
	 * @param fixedArrays whether the use of the ACA cannot be changed
	 */
	public SfiControlParameterEditor(SfiControlParameterModel model, boolean fixedArrays) {
		this.fixedArrays = fixedArrays;
		setModel(model);
		build();
		model.publish();
	}

	@Override
	public SfiControlParameterModel getModel() {
		return (SfiControlParameterModel) super.getModel();
	}

	@Override
	protected void build() {
		build("Control and Performance");
	}

	@Override
	protected void addComponents(String name) {
		SfiControlParameterModel m = getModel();
		JPanel panel = createNewGroup();
		// The range bound is replaced just below by a FrequencyVerifier on keystrokes.
		ValueUnitPairEditor frequency = addValueEditor(panel, "Representative Frequency", m.getRepresentativeFrequencyModel(), 0, Double.MAX_VALUE);
		frequency.setVerifier("KEYSTROKE_VERIFIER", new FrequencyVerifier(frequency, true));
		// The sky frequency is only shown, next to the representative frequency it follows.
		addLabeledWidget(panel, new JLabel("in the sky"), shown(FID_SKY_FREQ));
		addValueEditor(panel, "Angular Resolution", m.getAngularResolutionModel(), 0, 180);
		addValueEditor(panel, "Largest Angular Scale", m.getLargestScaleModel(), 0, 180);
		addValueEditor(panel, "Sensitivity", m.getSensitivityModel(), 0, Double.MAX_VALUE);
		JComboBox<String> measure = new JComboBox<String>(new String[] { PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH,
				PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER });
		initEvents(measure, FID_MEASURE);
		addLabeledWidget(panel, new JLabel("Bandwidth for Sensitivity"), measure);
		bandwidth = addValueEditor(panel, "User Bandwidth", m.getBandwidthModel(), 0, Double.MAX_VALUE);
		// With fixed arrays, an empty label holds the row, so the row count stays at nine.
		addLabeledWidget(panel, new JLabel("Arrays"), fixedArrays ? new JLabel() : checkBox("Use the ACA", FID_USE_ACA));
		addLabeledWidget(panel, new JLabel("Time"), checkBox("Time constrained", FID_TIME_CONSTRAINED));
		// The nine rows are frequency, sky frequency, resolution, largest scale, sensitivity,
		// measure, user bandwidth, arrays and time.
		layoutLabeledWidgets(panel, 9);
		addNonCollapsingGroup(panel, "Performance");
	}

	/** The user's bandwidth is taken only when the sensitivity is wanted over it. */
	@Override
	public void update(FieldID fid, Object value) {
		if (fid.equals(FID_MEASURE))
			bandwidth.getInput().setEditable(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(value));
		super.update(fid, value);
	}

	/** A new velocity of a target moves the representative frequency in the sky. */
	@Override
	public void modelChanged(Model m, FieldID fid, Object value) {
		// The velocity FieldID belongs to FieldSetupEditor. Instead of being handled as a field,
		// it makes this model publish all its values again, so the sky frequency follows the new
		// velocity. Every other change goes to the default handling.
		if (fid.equals(FieldSetupEditor.FID_VELOCITY))
			getModel().publish();
		else
			super.modelChanged(m, fid, value);
	}
}
