package alma.obsprep.ot.gui.toplevel;

import javax.swing.SwingUtilities;

/**
 * Starts the Observing Tool: its splash screen, its services and preferences, and its main window.
 */
public class ObservingTool {

	public static void main(String[] args) throws Exception {
		final SplashScreen splash = GuiFactory.getFactory().giveSplashScreen("Observing Tool", "Starting up...");
		splash.setVisible(true);
		final ObservingToolController controller = new ObservingToolController();
		splash.setWorkText("Starting services, reading preferences...");
		controller.init();
		splash.setWorkText("Building the main window...");
		SwingUtilities.invokeAndWait(() -> {
			ObservingToolGui gui = new ObservingToolGui(controller);
			controller.jobInitialApplyPreferences().go();
			gui.frame.setVisible(true);
			splash.dispose();
		});
	}
}
