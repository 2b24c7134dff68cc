/*
 * Wraps one source of a science goal together with the fields observed on it and its optional
 * expected properties. Field bindings become Rectangle or SinglePoint wrappers, and additions and
 * clears are applied to the binding as well as the list. The science goal reads the coordinates
 * and velocity of its first target for sensitivity and Doppler shifts.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.entity.xmlbinding.obsproject.RectangleT;
import alma.entity.xmlbinding.obsproject.SinglePointT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

/**
 * A source of a science goal and the fields observed on it.
 */
public class TargetParameters extends BusinessObject implements TargetWithIntent {

	private final TargetParametersT castor;

	private final List<Field> fields = new ArrayList<Field>();

	private final ExpectedProperties expectedProperties;

	public TargetParameters(TargetParametersT castor) {
		super(castor);
		this.castor = castor;
		for (FieldT f : castor.getField()) {
			// Any field that is not a RectangleT is cast to SinglePointT, so a binding with
			// another field type fails here.
			fields.add(own(f instanceof RectangleT ? new Rectangle((RectangleT) f) : new SinglePoint((SinglePointT) f)));
		}
		// Left null when the binding has none; ScienceGoal.collapseExpectedProperties skips such
		// targets.
		expectedProperties = castor.getExpectedProperties() == null ? null
				: own(new ExpectedProperties(castor.getExpectedProperties()));
	}

	public String getSourceName() {
		return castor.getSourceName();
	}

	public void setSourceName(String sourceName) {
		castor.setSourceName(sourceName);
	}

	public SkyCoordinates getSourceCoordinates() {
		return new SkyCoordinates(castor.getSourceCoordinates());
	}

	public Velocity getSourceVelocity() {
		return new Velocity(castor.getSourceVelocity());
	}

	public ExpectedProperties getExpectedProperties() {
		return expectedProperties;
	}

	/**
	 * @return the kind of its fields, a value of FieldTypeInfo
	 */
	public String getType() {
		return castor.getType();
	}

	public void setType(String type) {
		castor.setType(type);
	}

	public Field[] getField() {
		return fields.toArray(new Field[fields.size()]);
	}

	public void addField(Field field) {
		fields.add(own(field));
		castor.addField((FieldT) field.getmCastor());
	}

	public void clearField() {
		fields.clear();
		castor.clearField();
	}

	public Field getField(int index) {
		return fields.get(index);
	}

	/**
	 * @return the centre of its fields, which lie on the source
	 */
	public SkyCoordinates getFieldCenterCoordinates() {
		// Returns the source coordinates themselves; no offsets are read from the fields.
		return getSourceCoordinates();
	}

	/**
	 * @return whether the other is the same source: of the same name at the same position
	 */
	public boolean matches(TargetParameters other) {
		SkyCoordinates a = getSourceCoordinates(), b = other.getSourceCoordinates();
		// Names are compared null-safely, and both coordinates must match exactly in their default
		// units. A name match at a slightly different position is a different source.
		return java.util.Objects.equals(getSourceName(), other.getSourceName())
				&& a.getLongitude().getContentInDefaultUnits() == b.getLongitude().getContentInDefaultUnits()
				&& a.getLatitude().getContentInDefaultUnits() == b.getLatitude().getContentInDefaultUnits();
	}

	public Rectangle[] getFieldRectangle() {
		List<Rectangle> rectangles = new ArrayList<Rectangle>();
		for (Field f : fields) {
			if (f instanceof Rectangle)
				rectangles.add((Rectangle) f);
		}
		return rectangles.toArray(new Rectangle[rectangles.size()]);
	}

	/** Whether its field is a single rectangle. */
	public boolean isRectanglePattern() {
		// Reads the stored type string, not the fields, so it can differ from whether
		// getSingleRectangle finds a rectangle.
		return FieldTypeInfo.F_SingleRectangle.getValue().equals(getType());
	}

	/**
	 * @return its rectangle, if it has one
	 */
	public Rectangle getSingleRectangle() {
		Rectangle[] rectangles = getFieldRectangle();
		// When there are several rectangles, returns the first in field order.
		return rectangles.length == 0 ? null : rectangles[0];
	}

	/**
	 * @return the pointings of all its fields on the 12m array
	 */
	public int getNumberOfPointings() {
		int n = 0;
		for (Field f : fields) {
			// Adds up each field's own count, with a single point counting 1, so three single
			// points give 3.
			n += f.getNumberOfPointings();
		}
		return n;
	}

	public ObsType getObsType() {
		return ObsType.SCIENCE;
	}
}
