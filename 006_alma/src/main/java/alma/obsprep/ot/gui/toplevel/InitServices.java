package alma.obsprep.ot.gui.toplevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.EntityIdFactoryImpl;
import alma.obsprep.util.LogLoggerProviderImpl;
import alma.obsprep.util.UnitMapConfigurator;

/**
 * Sets up what the tool rests on.
 */
public class InitServices {

	/**
	 * Sets up what the business objects need: logging, the units of the value types, entity ids,
	 * and the tool's settings of ObservingTool.properties as system properties where these are not
	 * set already.
	 */
	public static void initModelSupportClasses() {
		Log.setRuntimeImplementation(new LogLoggerProviderImpl());
		UnitMapConfigurator.configureUnitMaps();
		EntityIDFactory.setFactory(new EntityIdFactoryImpl());
		Properties settings = settings();
		for (String key : settings.stringPropertyNames()) {
			if (System.getProperty(key) == null) System.setProperty(key, settings.getProperty(key));
		}
	}

	/** The version of this tool, as the submission host's services are told it. */
	public static String getFullAlmaVersion() {
		return settings().getProperty("OTVersion");
	}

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
