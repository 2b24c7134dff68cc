/*
 * Base for SwingWorker lookups against the investigator database service on behalf of a search
 * dialog. A caller sets comma-separated input, and a subclass queries the service in
 * doInBackground and passes the matches to displayUserSelector. That method hands them to the
 * dialog on the event dispatch thread. Failures go to two handlers that cancel the task and show
 * an error. SwingWorker then calls done, which closes the dialog's progress monitor and re-enables
 * the dialog.
 */
package alma.obsprep.ot.editors.investigator.tasks;

import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;
import alma.obsprep.services.network.investigatorDb.InvestigatorDbService;
import alma.obsprep.util.GUIUtilities;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The <code>InvestigatorDatabaseTask</code> class.
 */
public abstract class InvestigatorDatabaseTask extends SwingWorker<Void, Void> {
	
    protected List<String> input;
    
    protected List<User> result;

    protected final InvestigatorDbService dbService;

    protected InvestigatorSearchDialog dialog;

    public InvestigatorDatabaseTask(InvestigatorSearchDialog dialog) {
        this.dialog = dialog;
        // The service is looked up once, through the controller's static instance, when the task
        // is created.
        dbService = 
        	ObservingToolController.getMyInstance().heap.getNetworkServiceHandler().getService(InvestigatorDbService.class);
    }
    
    public void setInput(String input) {
    	// Splitting keeps surrounding spaces and drops trailing empty pieces, so "a, b," becomes
    	// ["a", " b"]; the input must not be null.
    	String[] splited = input.split(",");

    	// Each call replaces any earlier input with a new list.
    	this.input = new ArrayList<String>();
        this.input.addAll(Arrays.asList(splited));
    }

    @Override
    public void done() {
        this.dialog.getProgressMonitor().close();
        this.dialog.setEnabled(true);
    }

    protected void displayUserSelector(final List<User> users) {
        // A null result shows nothing and leaves the dialog's current users in place.
        if(users == null) return;
        if(users.size() == 0) {
        	// This runs on the worker thread, so dialog updates are posted to the event dispatch
        	// thread.
        	SwingUtilities.invokeLater(new Runnable() {
				// pop window inform user
				@Override
				public void run() {
					// An empty result clears the dialog's list before the message is shown.
					dialog.setUsers(new ArrayList<User>());
					JOptionPane.showMessageDialog(dialog, "No matching users found.", "Search Results", JOptionPane.INFORMATION_MESSAGE);
				}
			});
        } else {
        	SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    dialog.setUsers(users);
                }
            });
        }
    }

	protected void handleCommunicationException(CommunicationException e) {
		// cancel(false) marks the task cancelled without interrupting the running thread; done
		// still runs afterwards.
		cancel(false);
		// a timeout gets its own message
		if (e.getCause() instanceof SocketTimeoutException) {
			GUIUtilities.error(null, "Timed out while connecting to investigator database service.\n" +
					"Please try again later. If the problem persists, contact ALMA support");
		} else {
			GUIUtilities.error(null, "Could not contact the ALMA user database.\n" +
                    "Please check your network connection.", e);
		}
	}

	protected void handleInvestigatorDatabaseException(InvestigatorDatabaseException e) {
		cancel(false);
		GUIUtilities.error(null, "Server-side error reported. " +
				"Please try again later. If the problem persists, please contact ALMA support", e);
	}   
	
}
