/*
 * Edits the performance parameters of a science goal. Frequency, resolution, largest scale,
 * sensitivity and bandwidth each live in a value-unit sub-model that publish points at the goal's
 * PerformanceParameters. The sensitivity measure, the ACA flag and the time constraint are
 * published and stored here directly. A change to the representative frequency makes this model
 * publish the goal's sky frequency as text.
 */
package alma.obsprep.ot.models.sciencegoals;

import static alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor.*;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

/**
 * The performance wanted of a science goal: the representative frequency (and where the first
 * target's velocity puts it in the sky), the angular resolution and largest scale, the
 * sensitivity and the bandwidth it is wanted over, the use of the ACA and a time constraint. What
 * its values publish, it publishes too.
 */
public class SfiControlParameterModel extends Model {

	private final ValueUnitPairModel representativeFrequency = part(new ValueUnitPairModel(Frequency.createFrequency(), FID_REP_FREQ, new FieldID()));
	/**
	 * The user-unit models hold values given in units the user chooses.
	 */
	private final UserUnitValueUnitPairModel angularResolution = part(new UserUnitValueUnitPairModel(UserAngle.createUserAngle(), FID_ANGULAR_RESOLUTION, new FieldID()));
	private final UserUnitValueUnitPairModel largestScale = part(new UserUnitValueUnitPairModel(UserAngle.createUserAngle(), FID_LARGEST_SCALE, new FieldID()));
	private final UserUnitValueUnitPairModel sensitivity = part(new UserUnitValueUnitPairModel(UserSensitivity.createUserSensitivity(), FID_SENSITIVITY, new FieldID()));
	private final UserUnitValueUnitPairModel bandwidth = part(new UserUnitValueUnitPairModel(UserFrequency.createUserFrequency(), FID_BANDWIDTH, new FieldID()));

	public SfiControlParameterModel(Object document) {
		super(document);
		// The sky frequency comes from the representative frequency, so every change to it
		// republishes the sky frequency.
		representativeFrequency.subscribe((m, fid, value) -> publishSkyFrequency());
	}

	private ScienceGoal goal() {
		return (ScienceGoal) getDocument();
	}

	public ValueUnitPairModel getRepresentativeFrequencyModel() {
		return representativeFrequency;
	}

	public ValueUnitPairModel getAngularResolutionModel() {
		return angularResolution;
	}

	public ValueUnitPairModel getLargestScaleModel() {
		return largestScale;
	}

	public ValueUnitPairModel getSensitivityModel() {
		return sensitivity;
	}

	public ValueUnitPairModel getBandwidthModel() {
		return bandwidth;
	}

	@Override
	public void publish() {
		ScienceGoal sg = goal();
		// Without a goal nothing is published and the sub-models keep their documents.
		if (sg == null)
			return;
		PerformanceParameters pp = sg.getPerformanceParameters();
		representativeFrequency.setDocument(pp.getRepresentativeFrequency());
		angularResolution.setDocument(pp.getDesiredAngularResolution());
		largestScale.setDocument(pp.getDesiredLargestScale());
		sensitivity.setDocument(pp.getDesiredSensitivity());
		// The bandwidth is the width of the reference frequency range over which the sensitivity
		// is wanted.
		bandwidth.setDocument(pp.getDesiredSensitivityReferenceFrequencyWidth());
		publish(FID_MEASURE, pp.getDesiredSensitivityFrequencyMeasure());
		publish(FID_USE_ACA, pp.getUseACA());
		publish(FID_TIME_CONSTRAINED, pp.getIsTimeConstrained());
	}

	private void publishSkyFrequency() {
		// The value is formatted by TextUtils before it is published.
		if (goal() != null)
			publish(FID_SKY_FREQ, TextUtils.format(goal().getRepresentativeFrequencyInSky()));
	}

	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		// Only the measure, the ACA flag and the time constraint are stored; other fields are only
		// echoed.
		PerformanceParameters pp = goal().getPerformanceParameters();
		if (fid.equals(FID_MEASURE))
			pp.setDesiredSensitivityFrequencyMeasure((String) value);
		else if (fid.equals(FID_USE_ACA))
			pp.setUseACA((Boolean) value);
		else if (fid.equals(FID_TIME_CONSTRAINED))
			pp.setIsTimeConstrained((Boolean) value);
		// Every field is published back, including fields not stored above.
		publish(fid, value);
		return value;
	}
}
