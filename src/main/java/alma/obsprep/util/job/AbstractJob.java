/*
 * Wraps job() in a FutureTask that logs its exceptions and swallows them, and hands the task to
 * the chosen executor. When wait is set, go() blocks until the task has finished.
 */
package alma.obsprep.util.job;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import alma.hla.runtime.obsprep.util.Log;

/**
 * A named piece of work, run by go() where its executor puts it (see JobUtility). A job that
 * fails is logged with its name.
 */
public abstract class AbstractJob {

	private final String name;

	private final boolean wait;

	private final Executor where;

	/**
	 * @param wait whether go() returns only when the job is done
	 */
	public AbstractJob(String name, boolean wait, Executor where) {
		this.name = name;
		this.wait = wait;
		this.where = where;
	}

	public abstract void job() throws Exception;

	public void go() {
		FutureTask<Void> task = new FutureTask<Void>(() -> {
			try {
				// Every Exception is caught here, so task.get() can only report an Error, which is
				// rethrown as IllegalStateException.
				job();
			} catch (Exception e) {
				Log.logger(AbstractJob.class).log(java.util.logging.Level.WARNING, "Job \"" + name + "\" failed", e);
			}
			return null;
		});
		// Waiting for the event thread from the event thread would never end.
		if (wait && where == JobUtility.swing && SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			where.execute(task);
		}
		if (wait) {
			try {
				// An interrupt during the wait restores the interrupt flag and returns before the
				// job has ended. With JobUtility.caller, the job has already run by this point.
				task.get();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (ExecutionException e) {
				throw new IllegalStateException(e.getCause());
			}
		}
	}
}
