package alma.obsprep.util.job;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

/**
 * Where jobs run.
 */
public class JobUtility {

	/** On the Swing event thread. */
	public static final Executor swing = SwingUtilities::invokeLater;

	/** In a thread of its own, in the tool's thread group. */
	public static final Executor thread = r -> new Thread(ObsprepThreadGroup.getInstance(), r).start();

	/** In the thread that starts the job. */
	public static final Executor caller = Runnable::run;
}
