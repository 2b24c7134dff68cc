/*
 * Takes the same document and the same two field ids as ValueUnitPairModel and adds no behaviour
 * of its own.
 */
package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Model of a value that the user gives (UserFrequency, UserSensitivity, UserAngle), whose units
 * reach beyond its type's unit map; the value converts between them.
 */
public class UserUnitValueUnitPairModel extends ValueUnitPairModel {

	public UserUnitValueUnitPairModel(Object doc, FieldID valueFID, FieldID unitFID) {
		super(doc, valueFID, unitFID);
	}
}
