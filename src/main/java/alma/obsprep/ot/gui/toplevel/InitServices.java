/*
 * Prepares the runtime the business objects depend on: the logger provider, the unit maps and the
 * entity id factory. It also merges the bundled ObservingTool.properties into the system
 * properties without overriding values that are already set. Once per process, it starts file
 * logging. init is synchronized and guards the log setup with a flag, while every call of
 * initModelSupportClasses installs a new logger provider.
 */
package alma.obsprep.ot.gui.toplevel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.EntityIdFactoryImpl;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.util.LogLoggerProviderImpl;
import alma.obsprep.util.LoggingSetup;
import alma.obsprep.util.UnitMapConfigurator;

/**
 * Sets up what the tool rests on.
 */
public class InitServices {

	/** The loggers of the tool, by name. */
	static LogLoggerProviderImpl loggerProvider;

	private static boolean logging;

	/**
	 * Sets up the business objects' support and the tool's log file, ot.log beside the preferences.
	 */
	public static synchronized void init() throws IOException {
		initModelSupportClasses();
		if (!logging) {
			LoggingSetup.logToFile(new File(ObsToolUserPrefs.file().getParentFile(), "ot.log"));
			logging = true;
		}
	}

	/**
	 * Sets up what the business objects need: logging, the units of the value types, entity ids,
	 * and the tool's settings of ObservingTool.properties as system properties where these are not
	 * set already.
	 */
	public static void initModelSupportClasses() {
		loggerProvider = new LogLoggerProviderImpl();
		Log.setRuntimeImplementation(loggerProvider);
		UnitMapConfigurator.configureUnitMaps();
		EntityIDFactory.setFactory(new EntityIdFactoryImpl());
		Properties settings = settings();
		for (String key : settings.stringPropertyNames()) {
			// A system property set beforehand, for example on the command line, wins over the
			// bundled value.
			if (System.getProperty(key) == null) System.setProperty(key, settings.getProperty(key));
		}
	}

	/** The version of this tool, as the submission host's services are told it. */
	public static String getFullAlmaVersion() {
		return settings().getProperty("OTVersion");
	}

	/**
	 * Reads the resource anew on every call, so getFullAlmaVersion rereads the file each time. A
	 * read failure becomes an unchecked exception.
	 */
	private static Properties settings() {
		Properties settings = new Properties();
		try (InputStream in = InitServices.class.getResourceAsStream("/ObservingTool.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return settings;
	}
}
