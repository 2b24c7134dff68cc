/*
 * Maps a search type to the task subclass that performs it for the given dialog: EMAIL gives an
 * EmailTask, NAME a NameTask and UID a UidTask, and a null type returns null.
 */
package alma.obsprep.ot.editors.investigator.tasks;

import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;

/**
 * The <code>InvestigatorDatabaseTaskFactory</code> class.
 */
public class InvestigatorDatabaseTaskFactory {
	
	public enum TYPE { EMAIL, NAME, UID };

	public static InvestigatorDatabaseTask createInvestigatorDatabaseTask(TYPE type, InvestigatorSearchDialog dialog) {
		if (type == TYPE.EMAIL)
			return new EmailTask(dialog);
		if (type == TYPE.NAME)
			return new NameTask(dialog);
		if (type == TYPE.UID)
			return new UidTask(dialog);
		
		return null;
	}

}
