/*
 * Lets callers choose the unit list of a value-unit editor by passing the given units, or null for
 * the model's own, to the protected constructor of ValueUnitPairEditor.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

/**
 * A ValueUnitPairEditor that offers a chosen list of units.
 */
public class ExtendedValueUnitPairEditor extends ValueUnitPairEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * @param units the units offered; null for all units of the model's value
	 */
	public ExtendedValueUnitPairEditor(ValueUnitPairModel model, String[] units) {
		super(model, units);
	}
}
