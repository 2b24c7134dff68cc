package alma.obsprep.ot.boEditors;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * The fields of the business objects that editors show.
 */
public class FieldIDs {

	/** The PI of a proposal. */
	public static final FieldID investigatorSetPiFID = new FieldID("investigatorSetPi");
}
