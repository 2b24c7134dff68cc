/*
 * Runs a store of the interactor's project as a background job. store() first checks validation,
 * then goes through a fixed chain of confirmations and authentication, sends the project to the
 * repository and finally schedules a second job that shows the returned project. A refusal at any
 * step ends the store by returning, while an exception ends it through interactor.error. The code
 * and cycle are changed before sending and are put back in the finally block when nothing was
 * stored.
 */
package alma.obsprep.ot.actions;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.ot.persistence.IProjectRepository;
import alma.obsprep.ot.persistence.PersistenceException;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

import javax.swing.SwingUtilities;

/**
 * Stores the interactor's project in the archive, in a thread of its own: validates it unless
 * that may be skipped, asks the user's confirmations, authenticates, sends it with progress notes,
 * and shows the project the archive gives back, with its project code.
 */
public class StorePerformer implements Runnable {

	/** The server's answer to a store that would overwrite a more recent version. */
	private static final int MORE_RECENT_VERSION_ARCHIVED = 409;

	private final StoreInteractor interactor;

	private final ProjectRepository repository;

	private final UserAuthenticator userAuthenticator;

	/**
	 * @param userAuthenticator can be null: the user then is not the PI of any project
	 * @param roleDirectory can be null; storing needs no privileged operation
	 */
	public StorePerformer(StoreInteractor interactor, ProjectRepository repository,
			UserAuthenticator userAuthenticator, RoleDirectory roleDirectory) {
		this.interactor = interactor;
		this.repository = repository;
		this.userAuthenticator = userAuthenticator;
	}

	public void run() {
		// The job runs store() off the calling thread; any exception, including the validation
		// failure thrown below, goes to interactor.error instead of escaping the job.
		new AbstractJob("Store project", false, JobUtility.thread) {
			public void job() {
				try {
					store();
				} catch (Exception e) {
					interactor.error(e);
				}
			}
		}.go();
	}

	private void store() throws Exception {
		ObsProject op = interactor.getObsProject();
		if (op == null) return;
		if (!interactor.isValidationSkippable()) {
			interactor.busy(true, "validating");
			int errors = countErrors(op);
			if (errors > 0) {
				throw new Exception("the project has " + errors + " validation error(s), see the Problems panel");
			}
		}
		String code = op.getCode();
		String submittedCycle = op.getCycle();
		String cycle = AlmaPolicies.getInstance().getCycleNumber();
		// A project never submitted has a null cycle, so it never counts as coming from an earlier
		// cycle; any stored cycle that differs from the current one makes newCycle true.
		boolean newCycle = submittedCycle != null && !submittedCycle.equals(cycle);
		// The questions come in this order and stop at the first refusal: store as new, resubmit a
		// project that already has a code, move to the current cycle, then credentials and the PI
		// question.
		if (interactor.isAsNew() && !interactor.confirmAsNew()) return;
		if (code != null && !interactor.confirmResubmit()) return;
		if (newCycle && !interactor.confirmSubmitToNewerCycle(submittedCycle, code != null)) return;
		// authenticate, so that the user is known when asked as PI or not
		if (userAuthenticator != null && userAuthenticator.getCredentials() == null) return;
		if (!confirmSubmit(op.getObsProposal())) return;

		// a project submitted to an earlier cycle becomes a new one, as does one stored as new
		if (interactor.isAsNew() || newCycle) {
			// If duplicate gives no copy, the project itself drops its code so it is sent without
			// one; the finally block restores the old code if the store then fails.
			ObsProject copy = interactor.duplicate(op);
			if (copy != null) {
				op = copy;
			} else {
				op.setCode(null);
			}
		}
		op.setCycle(cycle);
		ObsProject stored = null;
		try {
			try {
				stored = send(op, interactor.getVariant());
			} catch (PersistenceException e) {
				// Only the more-recent-version answer leads to the force-update question; any
				// other persistence error goes on to interactor.error. Declining returns with
				// stored still null.
				if (e.getErrorCode() != MORE_RECENT_VERSION_ARCHIVED) throw e;
				interactor.busy(false, "finished");
				if (!interactor.confirmSubmitForceUpdate()) return;
				stored = send(op, IProjectRepository.Variant.forceupdate);
			}
			interactor.busy(true, "post-processing");
		} finally {
			// This runs on every exit, including the return after a declined force update, so the
			// busy state is always cleared and unstored fields are restored.
			interactor.busy(false, "finished");
			if (stored == null) {
				op.setCode(code);
				op.setCycle(submittedCycle);
			}
		}
		// stored is reassigned above, so the anonymous job needs a final copy to capture.
		final ObsProject retOp = stored;
		// Showing the result is handed to a job on JobUtility.swing, while the store itself ran on
		// JobUtility.thread.
		new AbstractJob("Show stored project", true, JobUtility.swing) {
			public void job() {
				interactor.displayAfterStore(retOp);
				interactor.info(retOp);
				interactor.saveProjectAfterStore();
			}
		}.go();
	}

	/** Asks the PI to take responsibility, or someone else whether to submit for the PI. */
	private boolean confirmSubmit(ObsProposal proposal) {
		if (proposal == null) return interactor.confirmSubmit(false);
		String pi = proposal.getPrincipalInvestigator().getUserId();
		// Without an authenticator, or without a PI user id, no match is possible, so the user is
		// asked as a non-PI.
		if (pi != null && userAuthenticator != null && pi.equals(userAuthenticator.getUsername())) {
			return interactor.confirmSubmit(true);
		}
		return interactor.confirmSubmitAsNonPI();
	}

	private ObsProject send(ObsProject op, IProjectRepository.Variant variant) throws PersistenceException {
		interactor.busy(true, "preparing");
		interactor.busy(true, "storing");
		return repository.store(op, variant, interactor.getProgressListener());
	}

	/** Validates the project in the main window, which lists the problems found. */
	private static int countErrors(ObsProject op) throws Exception {
		ObservingToolGui gui = ObservingToolController.getMyInstance().getGui();
		// invokeAndWait runs validation on the Swing event thread and blocks until it is done, so
		// the problem model read next is already filled in.
		SwingUtilities.invokeAndWait(gui::validate);
		ProblemListModel problems = gui.getProblemModel(op);
		int errors = 0;
		// Only problems marked as errors are counted; any other problem does not stop the store.
		for (int i = 0; i < problems.getSize(); i++) {
			if (problems.getProblemAt(i).isError()) errors++;
		}
		return errors;
	}
}
