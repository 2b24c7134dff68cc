/*
 * Runs the user-facing side of storing or submitting a project. The constructor builds a
 * StorePerformer and passes this object in as its interactor. The performer then calls back into
 * the confirm methods to ask the user questions, into busy to report each phase, into error and
 * info to report outcomes, and into displayAfterStore and saveProjectAfterStore once a project
 * comes back. The progress display is shared state: busy("preparing") opens a monitor on the Swing
 * thread and keeps it in a volatile field, phase and server notes are written to it through Swing
 * jobs, and busy("finished") clears it.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.ot.persistence.IProjectRepository;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.submission.RemoteProgressListener;
import alma.obsprep.services.summaryfeedback.ConguratulationsDialog;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.IHelpfulError;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

import java.io.File;

/**
 * Controller for (particularly) the Store performer.
 */
public class Store extends OTAction implements StoreInteractor {
	private static DialogId DIALOG_SAVE_CURRENT_PROJECT = new DialogId ( "Store.SaveCurrentProject", "Save current project before creating new project" );
	private static final String SAVE_OR_DISCARD_CHANGES = "Please now save this proposal to disk to ensure that any future updates\nof your proposal before the deadline are submitted correctly";
	private final ObservingToolGui gui;
	/**
	 * When true the project is stored as a completely new one, and confirmResubmit then returns
	 * true without asking.
	 */
	private final boolean asNew;
	private final IProjectRepository.Variant variant;


	/**
	 * Constructor
	 * 
	 * @param controller can be null
	 * @param gui	can be null
	 * @param threadedRepository can be null
	 */
	public Store (
			ObservingToolController controller,
			ObservingToolGui gui,
			boolean asNew,
			ProjectRepository threadedRepository) {
		// A null gui is allowed only for saveProjectAfterStore's fallback; getObsProject,
		// busy("preparing") and displayAfterStore all call gui without checking, so those paths
		// need a non-null gui.
		this.gui = gui;
		this.asNew = asNew;
		// The variant is fixed to submit, so the storing phase is always shown as sending to the
		// server.
		this.variant = IProjectRepository.Variant.submit;

		// Without a controller, the performer receives a null authenticator and a null role
		// directory.
		UserAuthenticator userAuthenticator = null;
		if (controller != null) {
			userAuthenticator = controller.getUserAuthenticator();
		}

		RoleDirectory roleDirectory = null;
		if (controller != null) {
			roleDirectory = controller.getRoleDirectory();
		}

		StorePerformer performer = new StorePerformer(this, threadedRepository, userAuthenticator,roleDirectory);
		setPerformer (performer);

		// The action stays disabled when no repository is given, so a null repository leaves it
		// unusable.
		setEnabled (null != threadedRepository);
	}

	
	/**
	 * Uses the user-oriented meaning of an IHelpfulError, otherwise the exception message; if that
	 * is null, a plain exception with no message is shown as "Store operation cancelled: store
	 * failed".
	 */
	public void error(Exception ex) {
		String errMsg;

		if (ex instanceof IHelpfulError) {
			errMsg = ((IHelpfulError)ex).getUserMeaning();
		} else {
			errMsg = ex.getMessage();
		}

		if (errMsg == null) {
			errMsg = "store failed";
		}

		GUIUtilities.error(null, "Store operation cancelled: " + errMsg, ex);
	}

	

	public ObsProject duplicate(ObsProject op) {
		// Not supported; always returns null.
		return null;
	}

	public void info(String msg) {
		GUIUtilities.info(null, msg);
	}

	public void info(ObsProject op) {
		ConguratulationsDialog.showDialog(null, op);
	}

	public boolean isAsNew() {
		return asNew;
	}

	public boolean isValidationSkippable() {
		return false;
	}

	public boolean confirmAsNew() {
	    return GUIUtilities.confirm(
	            DIALOG_SAVE_AS_NEW,
	            "This will store your project as a completely new project. \nPlease confirm this is what you intend");
	}

	public IProjectRepository.Variant getVariant() {
		return variant;
	}

	public boolean confirmSubmit(boolean byPI) {
		String msg = "";
		// With byPI false, only the closing one-line question is shown.
		if (byPI) {
			msg = msg + "By submitting this proposal, the PI takes full responsibility for its contents\n" +
					"(including the names of the Co-Is) and agrees to act according to the ALMA policies\n" +
					"as stated in the Proposer's Guide and the Users' Policies document.\n\n";
		}
		
		msg = msg + "Please confirm you really want to submit this project to ALMA now.";
		
		return GUIUtilities.confirm(null, msg);
	}

	public boolean confirmSubmitAsNonPI() {
		return GUIUtilities
				.confirm(null,
						"You are about to submit a project for someone else.\n" +
						"Note that there will be no email sent to the PI/CoIs.\n\n" +
						"Please confirm you want to submit this project now.");
	}

	public boolean confirmSubmitToNewerCycle(String originalCycle, boolean wasPreviouslySubmitted) {
		String msg;
		// A proposal never submitted only gets a cycle warning; a previously submitted one is
		// warned that it will get a new project code.
		if (!wasPreviouslySubmitted) {
			msg = "This proposal was originally made for a different cycle "
				+ originalCycle
				+ "\nPlease confirm you want to submit it now to the current cycle.";
		} else {
			msg = "This proposal was previously submitted to a different cycle "
				+ originalCycle
				+ "\nSubmitting it now will turn it into a COMPLETELY NEW proposal, with a new project code."
				+ "\nPlease confirm this is what you intend.";
		}
		return GUIUtilities.confirm(null, msg);
	}

	public boolean confirmSubmitForceUpdate() {
		int answer = GUIUtilities.offer(
				null,
				"<html>" 
				+ "A more recent version of this project was found in the archive." +
				"<br>The archive version will be overwritten if you continue with this submission." +
				"<br><br>Alternatively, you can cancel this submission and obtain the newer version from the archive." +
				"</html>",
				"Cancel", "Continue and submit older version");
		// Option 1 is "Continue and submit older version", so only that choice counts as consent;
		// Cancel or any other answer gives false.
		return answer == 1;
	}

	private static final DialogId DIALOG_SAVE_AS_NEW = new DialogId ( "Store.ConfirmSaveAsNew");
			 
	public boolean confirmResubmit() {
		if( asNew ) return true;
		int answer = GUIUtilities.offer(
				null,
				"<html>This project has already been submitted, do you want<br>" +
				"to re-submit and <strong>overwrite</strong> the previous version?</html>",
				"Re-submit", "Cancel");
		// Index 0 is "Re-submit"; any other answer refuses the overwrite.
		return answer == 0;
	}

	public ObsProject getObsProject() {
		return gui.getPrimaryProject();
	}

	private final String PROGRESS_MONITOR_MESSAGE = "Submitting Project...";
	
	/* 
	 * Progress dialogue shown while the store is running; null when none is open.
	 */
	volatile private IndeterminateProgressMonitor progressMonitor;	

	
	/**
	 * Server reports become notes only while a monitor is open; the counts are ignored and the
	 * note gets the prefix "Server ".
	 */
	private RemoteProgressListener m_progressListener = new RemoteProgressListener() {
		public void remoteProgress(int completed, int amount, String note) {
			if (progressMonitor != null)
				setProgressNote(true, "Server " + note);
		}
	};
	
	/**
	 * The enable flag is unused. The note is set on the Swing thread, and the null check runs
	 * inside the job because the monitor may be closed before the job executes.
	 */
	private void setProgressNote (
		boolean enable, 
		final String note) {
		new AbstractJob ("Update progress note", false,JobUtility.swing) {
			public void job()throws Exception{
					if (progressMonitor!=null) {
						progressMonitor.setNote(note);
					}
			}
		}.go();
	}


	/**
	 * Phases are matched with == against string literals, so callers must pass those same literal
	 * instances. Unknown messages are shown unchanged.
	 */
	public void busy(final boolean b,  String msg) {
		try {
			if ("preparing"==msg) {
				new AbstractJob ("Open progress dialogue", false,JobUtility.swing) {
					public void job() {
						progressMonitor = gui.showProgressMonitor(true, PROGRESS_MONITOR_MESSAGE);
					}
				}.go();
				
				return;
			} else if ("finished"==msg) {
				new AbstractJob ("Close progress dialogue", false,JobUtility.swing) {
					public void job() {
						if (progressMonitor!=null)
							gui.showProgressMonitor(false, PROGRESS_MONITOR_MESSAGE);
						// The field is cleared even when no monitor was open, so a later
						// "preparing" always starts fresh.
						progressMonitor = null;
					}
				}.go();
				
				return;
			}
			String msgTranslated = msg;
			if ("storing"==msg) {
				// Both forceupdate and submit map to the same server text; only storeback differs.
				switch (variant) {
				case forceupdate:
				case submit:
						msgTranslated = "Sending Project to Server";
						break;
				case storeback:
						msgTranslated = "Storing Project back";
						break;
				}
			}
			if ("validating"==msg) {
				msgTranslated = "Checking Validity of Project";
			}
			
			if (" "==msg) {
				msgTranslated = " ";
			}
			if ("summarising"==msg) {
				msgTranslated = "Generating Summaries";
			}
			if ("sanitising"==msg) {
				msgTranslated = "Conditioning Project";
			}
			if ("post-processing"==msg) {
				msgTranslated = "Submission Done";
			}
			
			setProgressNote(b, msgTranslated);
		} catch (Exception e) {
			// Errors are only printed, so a failed progress update never aborts the store.
			System.err.println(e);
		}
	}

    public void displayAfterStore(final ObsProject retOp) {
			// The current file location is kept, so the returned project replaces the primary one
			// but still points at the same file on disk.
			File fileLocation = gui.primaryProjectCompartment().getFileLocation();
			gui.setPrimaryProject (retOp, fileLocation, true);
    }

    public void saveProjectAfterStore() {
    	if (gui != null){
		// Choice 0 runs the Save action and choice 1 runs Save As; "Do not Save" or any other
		// answer leaves the project unsaved.
		int ret = GUIUtilities.offer(DIALOG_SAVE_CURRENT_PROJECT,
				SAVE_OR_DISCARD_CHANGES,
				"Save", "Save As", "Do not Save");
		if (ret == 0) {
			gui.primaryProjectCompartment().getProjectTiedActions().save.actionPerformed(null);
		} else if (ret == 1) {
			gui.primaryProjectCompartment().getProjectTiedActions().saveAs.actionPerformed(null);
		}
    	} else{
    		// With no gui there is nothing to save from, so the user only sees the reminder.
    		GUIUtilities.info(DIALOG_SAVE_CURRENT_PROJECT,
    				SAVE_OR_DISCARD_CHANGES);
    	}
		
    	
    }

	/**
	 * Returns the same listener instance on every call, so all server reports reach this object's
	 * monitor.
	 */
	public RemoteProgressListener getProgressListener() {
		return m_progressListener;
	}


}
