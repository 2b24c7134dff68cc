package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.IProjectRepository;
import alma.obsprep.services.submission.RemoteProgressListener;

/**
 * The model part of the StorePerformer.
 */
public interface StoreInteractor extends Interactor {
	/**
	 * The project that the Store operation acts on.
	 */
	ObsProject getObsProject();
	
	/**
	 * A Store operation failed.
	 * @param ex Exception that made the operation fail. Typically there is an attempt
	 * to return a user-friendly error message, depending on what type of specific exception it is.
	 */
	void error(Exception ex);
	
	/**
	 * A Store operation finished and reports to the user some information message.
	 * @param msg User is usually informed of something.
	 */
	void info(String msg);
	
	/**
	 * Store operation was successful and we received back a created (copy)
	 * variant of the project (not the project that was stored).
	 * 
	 * @param op
	 */
	void info (ObsProject op);
	
	/**
	 * Create a copy of ObsProject which has no associated id, which will
	 * then create a new project.
	 */

	ObsProject duplicate (ObsProject op);
	
	/**
	 * What type of Store is this?
	 * variant == submit
	 *            forceupdate
	 *            storeback
	 */
	public IProjectRepository.Variant getVariant();
	
	/**
	 * True if it is a lower case s 'store as'
	 */
	public boolean isAsNew();
	
	/**
	 * True if "the user is ASO" or equivalently "is allowed to submit
	 * an observing proposal without predefined template observation(s)".
	 */
	public boolean isValidationSkippable();
	
	/**
	 * "Are you sure you want to store as new?" - really? 
	 */
	public boolean confirmAsNew();
	
	/**
	 * "Are you sure you want to submit?" - really?
	 * @param include true if the text should include the PI takes full responsibility for their proposal...
	 */
	public boolean confirmSubmit(boolean include);
	
	/**
	 * "Are you sure you want to submit this proposal because it's not you who is the PI?" - really? 
	 */
	public boolean confirmSubmitAsNonPI();
	
	/**
	 * "Are you sure you want to submit this proposal to a different cycle" - "COMPLETELY NEW"? 
	 * This doesn't apply to reSubmit - "Do you want to overwrite" - is a different diag.
	 * @param previousCycle is the previous submission's cycle only valid if instance had this variant
	 * @param previousCycleValid says if previousCycle is valid (only if the variant is Resubmit, only then we have previous submission with its cycle)
	 */
	public boolean confirmSubmitToNewerCycle(String previousCycle, boolean previousCycleValid);
	
	/**
	 * "Are any archive's changes going to be overwritten?" - really?
	 */
	public boolean confirmSubmitForceUpdate();
	
	/**
	 * "Are you sure you want to overwrite?" - really? 
	 */
	public boolean confirmResubmit();
	
	/**
	 * Shows progress for a store step. msg is a step key such as "preparing", "storing" or
	 * "finished", and the implementation turns it into user-facing text.
	 */
	public void busy(boolean enable, String msg);
	
	/**
	 * Shows the project returned by the store in place of the current one.
	 */
	public void  displayAfterStore(final ObsProject retOp);
	
	/**
	 * Asks the user to save the project to disk after a successful store.
	 */
	public void saveProjectAfterStore();
	
	/**
	 * Listener that receives progress notes from the server during submission.
	 */
	public RemoteProgressListener getProgressListener();
}
