/*
 * Hands out Logger wrappers around java.util.logging loggers named after the asking class. The
 * loggers come from the installed RuntimeImplementation or, when none is set, from
 * java.util.logging directly. The implementation is read on each call to logger, so setting it
 * later affects only loggers created afterwards.
 */
package alma.hla.runtime.obsprep.util;

import java.util.logging.Level;

/**
 * Logging of the runtime and of the tool. Loggers are named after the class that asks for them and
 * come from the runtime implementation handed to setRuntimeImplementation, by default straight from
 * java.util.logging.
 */
public class Log {

	/** Level of the debugging messages; logger.debug() tells whether they are logged. */
	public static final Level DEBUG = new Level("DEBUG", Level.FINE.intValue()) {
		// The anonymous subclass is needed because Level's constructor is protected. DEBUG shares
		// FINE's value, so a logger that shows FINE messages shows DEBUG ones too.
		private static final long serialVersionUID = 1L;
	};

	/**
	 * Gives the java.util.logging logger of a name.
	 */
	public interface RuntimeImplementation {
		java.util.logging.Logger getLogger(String name);
	}

	private static RuntimeImplementation runtimeImplementation;

	public static void setRuntimeImplementation(RuntimeImplementation impl) {
		runtimeImplementation = impl;
	}

	public static Logger logger(Object owner) {
		// Uses the runtime class, so an instance of a subclass gets a logger named after the
		// subclass.
		return logger(owner.getClass());
	}

	public static Logger logger(Class<?> owner) {
		String name = owner.getName();
		// Read once into a local so that the null check and the call see the same value.
		RuntimeImplementation impl = runtimeImplementation;
		return new Logger(impl == null ? java.util.logging.Logger.getLogger(name) : impl.getLogger(name));
	}

	/**
	 * The logger handed out by Log.
	 */
	public static class Logger {

		private final java.util.logging.Logger logger;

		/**
		 * Package-private, so only Log creates these.
		 */
		Logger(java.util.logging.Logger logger) {
			this.logger = logger;
		}

		/** @return whether messages at the DEBUG level are logged */
		public boolean debug() {
			return logger.isLoggable(DEBUG);
		}

		public void log(Level level, String msg) {
			log(level, msg, null);
		}

		/** Logs with the logger's name as the source class, not Log's own. */
		public void log(Level level, String msg, Throwable thrown) {
			// logp with an explicit source class skips the caller inference of java.util.logging,
			// which would otherwise report this wrapper; the source method is left null.
			logger.logp(level, logger.getName(), null, msg, thrown);
		}

		public void severe(String msg) {
			log(Level.SEVERE, msg);
		}

		public void warning(String msg) {
			log(Level.WARNING, msg);
		}

		public void info(String msg) {
			log(Level.INFO, msg);
		}

		public void fine(String msg) {
			log(Level.FINE, msg);
		}

		public void finest(String msg) {
			log(Level.FINEST, msg);
		}
	}
}
