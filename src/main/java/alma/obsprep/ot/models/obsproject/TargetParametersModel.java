/*
 * Shows one target of a science goal: its source name directly, and its position and velocity
 * through three value-unit sub-models. The target is also given to a FieldModel, so both models
 * share the same TargetParameters document. Edits other than the name are passed to that
 * FieldModel.
 */
package alma.obsprep.ot.models.obsproject;

import static alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor.*;

import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Angle;
import alma.valuetypes.Speed;

/**
 * A target of a science goal: the source's name, position and velocity, and its field. What its
 * values publish, it publishes too.
 */
public class TargetParametersModel extends Model {

	/**
	 * Right ascension and declination come from the source coordinates' longitude and latitude in
	 * publish.
	 */
	private final ValueUnitPairModel ra = part(new ValueUnitPairModel(Angle.createAngle(), FID_RA, new FieldID()));
	private final ValueUnitPairModel dec = part(new ValueUnitPairModel(Angle.createAngle(), FID_DEC, new FieldID()));
	private final ValueUnitPairModel velocity = part(new ValueUnitPairModel(Speed.createSpeed(), FID_VELOCITY, new FieldID()));
	private final FieldModel fieldModel = new FieldModel(null);

	public TargetParametersModel(Object document) {
		super(document);
	}

	public FieldModel getFieldModel() {
		return fieldModel;
	}

	public ValueUnitPairModel getRaModel() {
		return ra;
	}

	public ValueUnitPairModel getDecModel() {
		return dec;
	}

	public ValueUnitPairModel getVelocityModel() {
		return velocity;
	}

	private TargetParameters target() {
		return (TargetParameters) getDocument();
	}

	@Override
	public void publish() {
		TargetParameters tp = target();
		// The name is published only when a target is set, while the sub-models are cleared below
		// when it is null.
		if (tp != null)
			publish(FID_SOURCE_NAME, tp.getSourceName());
		ra.setDocument(tp == null ? null : tp.getSourceCoordinates().getLongitude());
		dec.setDocument(tp == null ? null : tp.getSourceCoordinates().getLatitude());
		velocity.setDocument(tp == null ? null : tp.getSourceVelocity().getCenterVelocity());
		// The field model takes the whole target, not a part of it.
		fieldModel.setDocument(tp);
	}

	/** The source's name here, the field's choice in the field model. */
	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		if (!fid.equals(FID_SOURCE_NAME))
			return fieldModel.update(source, fid, value);
		// The name is stored before it is published, so subscribers such as FieldSetupModel read
		// the new name when they list the targets again.
		target().setSourceName((String) value);
		publish(FID_SOURCE_NAME, value);
		return value;
	}
}
