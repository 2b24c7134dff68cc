/*
 * Searches the investigator database by UID. doInBackground sends the split input terms to the
 * service's UID matcher and shows the matches through displayUserSelector, returning null in every
 * case.
 */
package alma.obsprep.ot.editors.investigator.tasks;

import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;

import java.util.List;

/**
 * The <code>UidTask</code> class.
 */
public class UidTask extends InvestigatorDatabaseTask {

	public UidTask(InvestigatorSearchDialog dialog) {
		super(dialog);
	}
	
	@Override
	public Void doInBackground() throws CommunicationException, InvestigatorDatabaseException {
		
		try {
			// Both exception types named in the throws clause are caught here, so failures go
			// through the shared handlers rather than out of doInBackground.
			List<User> users = dbService.matchUid(input).getMatches();
			displayUserSelector(users);
		} catch (CommunicationException e) {
			handleCommunicationException(e);
		} catch (InvestigatorDatabaseException e) {
			handleInvestigatorDatabaseException(e);
		}

		return null;
		
	}

}
