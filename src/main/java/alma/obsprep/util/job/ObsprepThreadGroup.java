/*
 * A single thread group named "Obsprep", created when the class loads, in which JobUtility.thread
 * starts its threads.
 */
package alma.obsprep.util.job;

/**
 * The thread group of the threads that the tool starts for its jobs.
 */
public class ObsprepThreadGroup extends ThreadGroup {

	private static final ObsprepThreadGroup instance = new ObsprepThreadGroup();

	private ObsprepThreadGroup() {
		super("Obsprep");
	}

	public static ObsprepThreadGroup getInstance() {
		return instance;
	}
}
