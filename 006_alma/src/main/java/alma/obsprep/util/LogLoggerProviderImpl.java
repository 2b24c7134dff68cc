package alma.obsprep.util;

import java.util.logging.Logger;

import alma.hla.runtime.obsprep.util.Log;

/**
 * Hands the runtime's Log the loggers of java.util.logging.
 */
public class LogLoggerProviderImpl implements Log.RuntimeImplementation {

	public Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
}
