/*
 * Edits a rectangular field and keeps its counts of 12m and 7m pointings up to date. Three
 * value-unit sub-models hold the long side, short side and spacing; publish points them at the
 * rectangle's values. Every change any of them reports makes this model publish the 12m pointings
 * again and then the ACA flag and 7m pointings. The two exposed subscribers let other models
 * trigger the same republishing.
 */
package alma.obsprep.ot.models.obsproject;

import static alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor.*;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.valuetypes.Angle;
import alma.valuetypes.UserAngle;

/**
 * A rectangular field: its sides and the spacing of its pointings, and the pointings with which
 * the 12m array, and the 7m array when the goal uses the ACA, cover it.
 */
public class RectangleModel extends Model {

	/**
	 * Each sub-model is subscribed while the fields are initialised, so the count updates work
	 * before a document is set.
	 */
	private final ValueUnitPairModel longSide = side(new ValueUnitPairModel(Angle.createAngle(), FID_LONG, new FieldID()));
	private final ValueUnitPairModel shortSide = side(new ValueUnitPairModel(Angle.createAngle(), FID_SHORT, new FieldID()));
	private final ValueUnitPairModel spacing = side(new ValueUnitPairModel(UserAngle.createUserAngle(), FID_SPACING, new FieldID()));

	/** Publishes the pointings of the 12m array again. */
	private final ModelChangeSubscriber update12Pointings = (m, fid, value) -> publish12Pointings();

	/** Publishes whether the goal uses the ACA, and the pointings of its 7m array. */
	private final ModelChangeSubscriber acaEnabledUpdater = (m, fid, value) -> publishAca();

	public RectangleModel(Object document) {
		super(document);
	}

	/** A side changes the pointings. */
	private ValueUnitPairModel side(ValueUnitPairModel model) {
		model.subscribe((m, fid, value) -> {
			publish12Pointings();
			publishAca();
		});
		return model;
	}

	private Rectangle rectangle() {
		return (Rectangle) getDocument();
	}

	public ValueUnitPairModel getLongModel() {
		return longSide;
	}

	public ValueUnitPairModel getShortModel() {
		return shortSide;
	}

	public ValueUnitPairModel getSpacingModel() {
		return spacing;
	}

	public ModelChangeSubscriber getUpdate12Pointings() {
		return update12Pointings;
	}

	public ModelChangeSubscriber getAcaEnabledUpdater() {
		return acaEnabledUpdater;
	}

	@Override
	public void publish() {
		Rectangle r = rectangle();
		// A null rectangle gives the sub-models null documents, which clears the shown sides and
		// spacing.
		longSide.setDocument(r == null ? null : r.getLong());
		shortSide.setDocument(r == null ? null : r.getShort());
		spacing.setDocument(r == null ? null : r.getSpacing());
	}

	private void publish12Pointings() {
		// RectangleAreaExpert computes the count from the rectangle's current sides and spacing.
		if (rectangle() != null)
			publish(FID_POINTINGS_12M, RectangleAreaExpert.getInstance(rectangle()).getNumberOfPointings(Array.ARRAY_12M));
	}

	private void publishAca() {
		if (rectangle() == null)
			return;
		// Relies on the rectangle's parent's parent being the ScienceGoal; any other owner makes
		// this cast throw.
		boolean aca = ((ScienceGoal) rectangle().getParent().getParent()).getPerformanceParameters().getUseACA();
		publish(FID_ACA, aca);
		// With the ACA off, null is published so the 7m count is cleared.
		publish(FID_POINTINGS_7M, aca ? RectangleAreaExpert.getInstance(rectangle()).getNumberOfPointings(Array.ARRAY_7M) : null);
	}

	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		// Sides and spacing are edited through the sub-models, so a field arriving here is only
		// returned, not stored.
		return value;
	}
}
