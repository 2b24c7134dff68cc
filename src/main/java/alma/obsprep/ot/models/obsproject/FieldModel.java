/*
 * Switches a target between a single pointing and one rectangular mosaic, and passes the rectangle
 * to a child RectangleModel that edits its sides and spacing. The model's document is a
 * TargetParameters, which TargetParametersModel hands over. When FID_RECTANGLE changes,
 * setRectangle replaces the target's fields, and publish then sends the new state and gives the
 * child the new rectangle.
 */
package alma.obsprep.ot.models.obsproject;

import static alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor.FID_RECTANGLE;

import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * The field observed on a target: a single pointing, or one rectangle covered by a mosaic.
 */
public class FieldModel extends Model {

	/** A new rectangle is a square of this side, in arcsec, with pointings SPACING apart. */
	static final double SIDE = 60, SPACING = 20;

	/**
	 * Starts with no document; publish gives it the target's rectangle, or null when the target is
	 * not a rectangle pattern.
	 */
	private final RectangleModel rectangleModel = new RectangleModel(null);

	public FieldModel(Object document) {
		super(document);
	}

	public RectangleModel getRectangleModel() {
		return rectangleModel;
	}

	private TargetParameters target() {
		return (TargetParameters) getDocument();
	}

	@Override
	public void publish() {
		TargetParameters tp = target();
		// A target that is not a rectangle pattern gives null, which both publishes false and
		// clears the child model.
		Rectangle rectangle = tp != null && tp.isRectanglePattern() ? tp.getSingleRectangle() : null;
		if (tp != null)
			publish(FID_RECTANGLE, rectangle != null);
		rectangleModel.setDocument(rectangle);
	}

	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		if (fid.equals(FID_RECTANGLE)) {
			// Anything but Boolean.TRUE, null included, turns the field into a single pointing.
			setRectangle(target(), Boolean.TRUE.equals(value));
			publish();
		}
		return value;
	}

	/**
	 * Gives the target a new rectangle in place of its fields, or a single pointing.
	 */
	public static void setRectangle(TargetParameters tp, boolean rectangle) {
		// Old fields are cleared first, so the target ends up with exactly one field of the new
		// kind.
		tp.clearField();
		if (rectangle) {
			tp.setType(FieldTypeInfo.F_SingleRectangle.getValue());
			// The new rectangle is a 60 by 60 arcsec square with pointings 20 arcsec apart.
			tp.addField(Rectangle.createRectangle(SIDE, SIDE, SPACING));
		} else {
			tp.setType(FieldTypeInfo.F_MultiplePoints.getValue());
			tp.addField(SinglePointData.createSinglePoint());
		}
	}
}
