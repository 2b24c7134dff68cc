/*
 * Starts up in a fixed order. The splash shows first. The controller then starts the services and
 * loads the preferences on the main thread. The window is built and the preferences are applied on
 * the event thread before the splash closes. The version check comes last. A failed check is only
 * logged, and an outdated version brings a warning on the event thread.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.services.network.versioncheck.VersionCheckResult;
import alma.obsprep.util.GUIUtilities;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Starts the Observing Tool: its splash screen, its services and preferences, and its main window;
 * then warns if a newer version of the tool is available.
 */
public class ObservingTool {

	public static void main(String[] args) throws Exception {
		final SplashScreen splash = GuiFactory.getFactory().giveSplashScreen("Observing Tool", "Starting up...");
		splash.setVisible(true);
		final ObservingToolController controller = new ObservingToolController();
		splash.setWorkText("Starting services, reading preferences...");
		controller.init();
		splash.setWorkText("Building the main window...");
		// invokeAndWait blocks until the window is visible, so the version warning can never come
		// before it.
		SwingUtilities.invokeAndWait(() -> {
			ObservingToolGui gui = new ObservingToolGui(controller);
			controller.jobInitialApplyPreferences().go();
			gui.frame.setVisible(true);
			splash.dispose();
		});
		try {
			final VersionCheckResult version = controller.heap().getVersionChecker().check(InitServices.getFullAlmaVersion());
			if (!version.isCurrent()) {
				SwingUtilities.invokeLater(() -> GUIUtilities.warning(null, "A newer version of the Observing Tool, "
						+ version.getLatestVersion() + ", is available.\nPlease install it before you submit a project."));
			}
		} catch (IOException e) {
			Log.logger(ObservingTool.class).warning("Could not check the version: " + e.getMessage());
		}
	}
}
