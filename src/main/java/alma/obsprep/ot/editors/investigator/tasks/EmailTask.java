/*
 * Looks up users by email address through the investigator database service as a background task
 * and passes the matches to a user selector, with each kind of database failure routed to its own
 * handler.
 */
package alma.obsprep.ot.editors.investigator.tasks;

import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;
import alma.obsprep.util.GUIUtilities;

import java.util.List;

/**
 * The <code>EmailTask</code> class.
 */
public class EmailTask extends InvestigatorDatabaseTask {
	
	public EmailTask(InvestigatorSearchDialog dialog) {
		super(dialog);
	}
	
	@Override
	public Void doInBackground() throws CommunicationException, InvestigatorDatabaseException {

		// An address the service refuses cancels the task with a warning. done() still re-enables
		// the dialog.
		try {
			List<User> users = dbService.matchEmail(input).getMatches();
			displayUserSelector(users);
			
		} catch (InvalidArgumentException e) {
			// Passing false cancels without interrupting the thread running this method.
			cancel(false);
			GUIUtilities.warning(null, e.getMessage());
		} catch (CommunicationException e) {
			handleCommunicationException(e);
		} catch (InvestigatorDatabaseException e) {
			handleInvestigatorDatabaseException(e);
		}

		// The result type is Void, so null is the only value to return.
		return null;
		
	}
	
}
