/*
 * Gets the bytes done and in total, with a note, during a transfer.
 */
package alma.obsprep.services.submission;

/**
 * Told how far a request to the submission service has got.
 */
public interface RemoteProgressListener {

	void remoteProgress(int completed, int amount, String note);
}
