/*
 * Searches the investigator database by name. doInBackground sends the split input terms to the
 * service's name matcher, shows the matches through displayUserSelector, and passes either failure
 * type to the shared handlers, returning null in every case.
 */
package alma.obsprep.ot.editors.investigator.tasks;

import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;

import java.util.List;

/**
 * The <code>NameTask</code> class.
 */
public class NameTask extends InvestigatorDatabaseTask {
 
	public NameTask(InvestigatorSearchDialog dialog) {
		super(dialog);
	}
	
	@Override
	public Void doInBackground() {

		try {
			List<User> users = dbService.matchName(input).getMatches();
			displayUserSelector(users);
		} catch (CommunicationException e) {
			handleCommunicationException(e);
		} catch (InvestigatorDatabaseException e) {
			handleInvestigatorDatabaseException(e);
		}

		return null;
		
	}

}
