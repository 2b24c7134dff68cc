/*
 * Returns java.util.logging loggers to the runtime Log and records each requested name in a sorted
 * set, which loggerNames() copies out.
 */
package alma.obsprep.util;

import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import alma.hla.runtime.obsprep.util.Log;

/**
 * Hands the runtime's Log the loggers of java.util.logging, and remembers their names.
 */
public class LogLoggerProviderImpl implements Log.RuntimeImplementation {

	private final Set<String> names = new TreeSet<String>();

	public Logger getLogger(String name) {
		// The set is locked on itself here and in loggerNames(), so concurrent requests and reads
		// do not interfere. A name requested twice is kept once.
		synchronized (names) {
			names.add(name);
		}
		return Logger.getLogger(name);
	}

	/** @return the names of the loggers handed out so far */
	public Set<String> loggerNames() {
		synchronized (names) {
			// A copy is returned so callers can iterate over it without holding the lock.
			return new TreeSet<String>(names);
		}
	}
}
