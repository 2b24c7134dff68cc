/*
 * Drives the tool's project submission end to end through its Swing dialogs, with the tool started
 * once for the class against a local HTTP server. Each submission starts on the event thread. It
 * is then answered dialog by dialog: the test waits for a showing dialog whose message or title
 * contains a given text and clicks the named button. The project shown in the main window is
 * shared state, and results are read by setting a new project, submitting it and watching for the
 * project object to be replaced.
 */
package alma.obsprep.ot.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static alma.obsprep.ot.gui.toplevel.ToolUser.find;
import static alma.obsprep.ot.gui.toplevel.ToolUser.waitFor;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.ObservingTool;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.ToolUser;

/**
 * File > Submit and Submit as New in the tool, against the submission service stand-in.
 */
public class StoreTest {

	/**
	 * The HTTP server that receives submissions; it is stopped after all tests.
	 */
	private static HttpServer server;

	/**
	 * The main window of the one tool instance started in start; both tests use it until
	 * newProject replaces the project shown.
	 */
	private static ObservingToolGui gui;

	@BeforeClass
	public static void start() throws Exception {
		server = ToolUser.startHost("1.0");
		ObservingTool.main(new String[0]);
		gui = ObservingToolController.getMyInstance().getGui();
	}

	@AfterClass
	public static void stop() {
		ToolUser.stopHost(server);
	}

	/** Presses the button of the dialog, once shown, titled so or holding a message that contains the text. */
	private static String answer(String text, String button) throws Exception {
		String[] message = new String[1];
		// Polls the open windows until a showing dialog matches; message[0] ends up holding that
		// dialog's text, because the loop returns right after the match.
		JDialog dialog = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) continue;
				JOptionPane pane = find((JDialog) w, JOptionPane.class, null);
				// A dialog without an option pane is matched by its title instead of a message.
				Object m = pane == null ? ((JDialog) w).getTitle() : pane.getMessage();
				// An array message is matched by its first element only.
				message[0] = String.valueOf(m instanceof Object[] ? ((Object[]) m)[0] : m);
				if (message[0].contains(text)) return (JDialog) w;
			}
			return null;
		});
		// an option pane takes no answer before it has been shown
		Thread.sleep(300);
		// The click is queued rather than awaited, so this thread returns and can wait for the
		// next dialog.
		SwingUtilities.invokeLater(find(dialog, AbstractButton.class, button)::doClick);
		return message[0];
	}

	private static OTActions.ProjectTied actions() {
		return gui.primaryProjectCompartment().getProjectTiedActions();
	}

	/** Submits the project shown, as its PI, and returns the project the archive gives back. */
	private static ObsProject submit(OTAction action, String... confirmations) throws Exception {
		ObsProject before = gui.getPrimaryProject();
		// Queued rather than awaited, so this thread is free to answer the dialogs the action
		// opens.
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
		// Confirmations come in pairs of message text and button, such as "already been submitted"
		// with "Re-submit"; they are answered in order before the dialogs every submission shows.
		for (int i = 0; i < confirmations.length; i += 2) {
			answer(confirmations[i], confirmations[i + 1]);
		}
		answer("full responsibility", "Yes");
		String congratulations = answer("Congratulations", "OK");
		answer("Please now save", "Do not Save");
		// Finished once the primary project is a different object from before; identity is
		// compared, not equality.
		ObsProject stored = waitFor(() -> gui.getPrimaryProject() != before ? gui.getPrimaryProject() : null);
		// The success message must contain the stored project's code, which ties the message to
		// this submission.
		assertTrue(congratulations, congratulations.contains(stored.getCode()));
		return stored;
	}

	private static void newProject(String password) throws Exception {
		ObsProject project = ObsProject.createObsProject();
		project.setProjectName("Dust in M31");
		project.setObsProposal(ObsProposal.createObsProposal());
		// The PI's user id equals the name given to the authenticator below, so the submission is
		// made as this PI.
		project.getObsProposal().getPrincipalInvestigator().setUserId("aaardvark");
		// The project and the credentials are set together on the event thread before any action
		// runs.
		SwingUtilities.invokeAndWait(() -> {
			gui.setPrimaryProject(project, null, true);
			ObservingToolController.getMyInstance().getUserAuthenticator().setNameAndPassword("aaardvark",
					password.toCharArray(), null);
		});
	}

	@Test
	public void submittedProjectGetsACodeKeptByItsUpdateAndAnotherAsNew() throws Exception {
		newProject("aardvark-pw");
		String code = submit(actions().submit).getCode();
		// Submitting the same project again asks whether to re-submit, and the code stays the
		// same.
		assertEquals(code, submit(actions().submit, "already been submitted", "Re-submit").getCode());
		// Submit as New asks for confirmation and yields a different code.
		assertNotEquals(code, submit(actions().submitasnew, "completely new project", "Yes").getCode());
	}

	@Test
	public void wrongPasswordIsAskedAgainAndRefused() throws Exception {
		newProject("wrong");
		// With the wrong password, the responsibility question is followed by an authentication
		// prompt; cancelling it ends the store with an error about the refused login.
		SwingUtilities.invokeLater(() -> actions().submit.actionPerformed(null));
		answer("full responsibility", "Yes");
		answer("Please authenticate yourself", "Cancel");
		String error = answer("Store operation cancelled", "OK");
		assertTrue(error, error.startsWith("Store operation cancelled: Invalid username or password"));
	}
}
