package alma.obsprep.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Date;
import java.util.function.Consumer;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import alma.hla.runtime.obsprep.util.Log;

/**
 * Where the tool's log goes (a file, and windows that show its warnings), and how much of it.
 */
public class LoggingSetup {

	/** Whether records show the whole stack trace of their exception, or only the exception. */
	private static volatile boolean stacktraces;

	private static final Formatter FORMATTER = new Formatter() {
		@Override
		public String format(LogRecord r) {
			// Gives e.g. "date time WARNING logger: message": %1$tF is the date as yyyy-MM-dd and
			// %1$tT the time as HH:mm:ss.
			StringBuilder s = new StringBuilder(String.format("%1$tF %1$tT %2$s %3$s: %4$s%n",
					new Date(r.getMillis()), r.getLevel(), r.getLoggerName(), formatMessage(r)));
			if (r.getThrown() != null) {
				// stacktraces is read each time a record is formatted, so configureDebugging also
				// changes the output of handlers that are already installed.
				if (stacktraces) {
					StringWriter w = new StringWriter();
					r.getThrown().printStackTrace(new PrintWriter(w));
					s.append(w);
				} else {
					s.append(r.getThrown()).append(System.lineSeparator());
				}
			}
			return s.toString();
		}
	};

	/** Writes every record that the loggers let through to the file as well. */
	public static void logToFile(File file) throws IOException {
		// getAbsoluteFile makes sure there is a parent even for a bare file name, whose own
		// getParentFile() would be null.
		file.getAbsoluteFile().getParentFile().mkdirs();
		Handler h = new FileHandler(file.getPath());
		// Level.ALL leaves all filtering to the loggers' levels.
		h.setLevel(Level.ALL);
		h.setFormatter(FORMATTER);
		Logger.getLogger("").addHandler(h);
	}

	/** Hands the text of every record of at least the given level to the consumer. */
	public static void forward(Level level, final Consumer<String> to) {
		Handler h = new Handler() {
			@Override
			public void publish(LogRecord r) {
				// isLoggable applies the level set below, so records under that level are dropped
				// here.
				if (isLoggable(r)) to.accept(getFormatter().format(r));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		h.setLevel(level);
		h.setFormatter(FORMATTER);
		Logger.getLogger("").addHandler(h);
	}

	/**
	 * Sets the level of the named loggers: a java.util.logging level name, DEBUG, or TRACE for
	 * everything.
	 */
	public static void configureDebugging(Collection<String> loggerNames, String level, boolean withStacktraces) {
		// Level.parse accepts the standard names and integer values and throws
		// IllegalArgumentException for anything else, before any logger has been changed.
		Level l = "DEBUG".equals(level) ? Log.DEBUG : "TRACE".equals(level) ? Level.ALL : Level.parse(level);
		for (String name : loggerNames) {
			Logger.getLogger(name).setLevel(l);
		}
		stacktraces = withStacktraces;
	}
}
