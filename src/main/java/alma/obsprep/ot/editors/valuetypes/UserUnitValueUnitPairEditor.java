/*
 * Editor for a UserUnitValueUnitPairModel that passes null as the unit list, so its box offers
 * every unit the model's value reports.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;

/**
 * Editor of a value that the user gives, offering the user units of the value beside its model
 * units.
 */
public class UserUnitValueUnitPairEditor extends ExtendedValueUnitPairEditor {

	private static final long serialVersionUID = 1L;

	public UserUnitValueUnitPairEditor(UserUnitValueUnitPairModel model) {
		super(model, null);
	}
}
