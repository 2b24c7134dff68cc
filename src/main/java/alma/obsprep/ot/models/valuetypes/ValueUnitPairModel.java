/*
 * Binds one ValueUnitPair document to two editor fields. publish sends the unit, then the value
 * formatted as text. update either sets a new number in the current unit or converts the pair to a
 * new unit, then republishes both fields.
 */
package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.util.TextUtils;

/**
 * Model of one ValueUnitPair: its number as text under the value field, its unit under the unit
 * field. A new unit converts the value, so the number follows.
 */
public class ValueUnitPairModel extends Model {

	private final FieldID valueFID;
	private final FieldID unitFID;

	public ValueUnitPairModel(Object doc, FieldID valueFID, FieldID unitFID) {
		super(doc);
		this.valueFID = valueFID;
		this.unitFID = unitFID;
	}

	public FieldID getValueFID() {
		return valueFID;
	}

	public FieldID getUnitFID() {
		return unitFID;
	}

	public ValueUnitPair<?> getVUP() {
		return (ValueUnitPair<?>) getDocument();
	}

	/**
	 * The unit comes first, so the number is shown, and checked, in its own unit.
	 */
	@Override
	public void publish() {
		ValueUnitPair<?> vup = getVUP();
		if (vup == null)
			return;
		publish(unitFID, vup.getUnit());
		publish(valueFID, TextUtils.format(vup.getContent()));
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		ValueUnitPair<?> vup = getVUP();
		// The value text is parsed as a double, and the unit is kept. Text that is not a number
		// makes Double.parseDouble throw NumberFormatException.
		if (fid.equals(valueFID))
			vup.setContentAndUnit(Double.parseDouble((String) value), vup.getUnit());
		else if (fid.equals(unitFID))
			vup.convertToUnit((String) value);
		// Any other fid changes nothing, but both fields are still republished.
		publish();
		return value;
	}
}
