/*
 * Runs the tool against a local HTTP host, started by ToolUser, that reports a newer version.
 * Every start therefore shows a warning, which startTool reads and closes. The tests then work the
 * preferences dialog and the login dialog by finding components by name and clicking them later on
 * the event thread, polling with waitFor for dialogs to appear or close. One test starts the tool
 * a second time to see saved preferences applied. After the class, the look and feel goes back to
 * Metal and the host is stopped, so later tests do not inherit them.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static alma.obsprep.ot.gui.toplevel.ToolUser.find;
import static alma.obsprep.ot.gui.toplevel.ToolUser.waitFor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.RoleDirectory;

/**
 * Starts the tool against the stand-in of the submission host, which knows a newer version, and
 * works its preferences dialog and login dialog as a user does.
 */
public class SubmissionHostServicesTest {

	private static HttpServer host;

	private static String versionWarning;

	@BeforeClass
	public static void start() throws Exception {
		// startHost also gives the tool a fresh home and points it at the host, so it must run
		// before the tool starts.
		host = ToolUser.startHost("2.0");
		versionWarning = startTool();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Restores Metal, which a test here may have switched to Nimbus, before the host property
		// is cleared and the server stopped.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		ToolUser.stopHost(host);
	}

	/** Starts the tool as its main does; returns the message of the warning shown at the start. */
	private static String startTool() throws Exception {
		ObservingTool.main(new String[0]);
		// The version warning must be hidden before the main window can be worked.
		Window w = dialog("Warning");
		String message = String.valueOf(find(w, JOptionPane.class, null).getMessage());
		SwingUtilities.invokeAndWait(() -> w.setVisible(false));
		return message;
	}

	private static Window dialog(String title) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// The title is matched by prefix; String.valueOf turns a null title into the text
				// "null" instead of failing.
				if (w.isShowing() && w instanceof Dialog && String.valueOf(((Dialog) w).getTitle()).startsWith(title)) return w;
			}
			return null;
		});
	}

	private static void click(Container c, String name) {
		// invokeLater, because the click may open a modal dialog that would block the caller.
		SwingUtilities.invokeLater(find(c, AbstractButton.class, name)::doClick);
	}

	private static Window preferences() throws Exception {
		click(ObservingToolController.getMyInstance().getGui().frame.getJMenuBar(), "Menu.ShowPrefs");
		return dialog("Preferences");
	}

	@Test
	public void newerVersionIsAnnouncedAtStart() {
		assertTrue(versionWarning, versionWarning.contains("A newer version of the Observing Tool, 2.0, is available"));
	}

	@Test
	public void lookAndFeelAndColourShowAtOnceAndAtTheNextStart() throws Exception {
		Window p = preferences();
		// Nimbus is chosen by its value in the list. The Phase1 colour button opens a chooser
		// whose title starts with that key.
		SwingUtilities.invokeAndWait(() -> find(p, JList.class, "PrefDialog.lookAndFeels").setSelectedValue("Nimbus", true));
		click(p, "PrefDialog.color.Phase1");
		Window chooser = dialog("Phase1");
		SwingUtilities.invokeAndWait(() -> find(chooser, JColorChooser.class, null).setColor(Color.MAGENTA));
		click(chooser, "OK");
		// waitFor needs a non-null, non-false value, so the condition gives null while the chooser
		// is still showing.
		waitFor(() -> chooser.isShowing() ? null : true);
		click(p, "PrefDialog.btnApply");
		// Apply switches the look and feel at once, before OK is pressed.
		waitFor(() -> "Nimbus".equals(UIManager.getLookAndFeel().getName()) ? true : null);
		click(p, "PrefDialog.btnOK");
		waitFor(() -> p.isShowing() ? null : true);
		// Saved now so the second start reads them.
		ObservingToolController.getMyInstance().jobCollectAndSavePreferences().go();

		// Going back to Metal first means a Nimbus look after the restart can only come from the
		// saved preferences.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		startTool();
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		assertEquals(Color.MAGENTA, ObservingToolController.getMyInstance().getPreferences().getColors().get("Phase1"));
	}

	@Test
	public void cancelChangesNothing() throws Exception {
		ObsToolUserPrefs prefs = ObservingToolController.getMyInstance().getPreferences();
		String before = UIManager.getLookAndFeel().getName();
		Window p = preferences();
		// Picks whichever look differs from the current one, so Cancel has something to undo.
		String other = "Nimbus".equals(before) ? "Metal" : "Nimbus";
		SwingUtilities.invokeAndWait(() -> find(p, JList.class, "PrefDialog.lookAndFeels").setSelectedValue(other, true));
		click(p, "PrefDialog.btnCancel");
		waitFor(() -> p.isShowing() ? null : true);
		// Cancel leaves both the look in use and the stored preference unchanged.
		assertEquals(before, UIManager.getLookAndFeel().getName());
		assertEquals(prefs.getLookAndFeel(), ObservingToolController.getMyInstance().getPreferences().getLookAndFeel());
	}

	private static void logIn(String user, String password) throws Exception {
		Window login = dialog("Please authenticate yourself");
		SwingUtilities.invokeAndWait(() -> {
			find(login, JTextField.class, "Credentials.uidTextField").setText(user);
			find(login, JPasswordField.class, "Credentials.passwordField").setText(password);
		});
		click(login, "Ok");
	}

	@Test
	public void loginIsAskedAgainAfterARefusalAndPrivilegesFollowTheUser() throws Exception {
		ObservingToolController ctrl = ObservingToolController.getMyInstance();
		RoleDirectory roles = ctrl.getRoleDirectory();
		// The privilege check asks for a login and waits for it, so it runs on its own thread
		// while this thread answers the dialog.
		Future<Boolean> allowed = Executors.newSingleThreadExecutor().submit(() -> roles.canExecute(OTOperation.CHANGE_PI));
		logIn("aaardvark", "wrong");
		Window again = dialog("Please authenticate yourself");
		// A wrong password brings the dialog back with a failure message.
		waitFor(() -> find(again, JTextArea.class, null).getText().startsWith("Login as a privileged user failed") ? true : null);
		logIn("aaardvark", "aardvark-pw");
		// After the right password the check gives true, within 30 seconds.
		assertTrue(allowed.get(30, TimeUnit.SECONDS));

		// The saved preferences keep the user name but not the password.
		ctrl.getUserAuthenticator().writePreferences(ctrl.getPreferences());
		ctrl.getPreferences().save(ObsToolUserPrefs.file());
		String saved = new String(Files.readAllBytes(ObsToolUserPrefs.file().toPath()));
		assertTrue(saved.contains("aaardvark"));
		assertFalse(saved.contains("aardvark-pw"));

		// Switching the credentials to a user without the privilege makes the same check false.
		ctrl.getUserAuthenticator().setNameAndPassword("bbassett", "bassett-pw".toCharArray(), null);
		assertFalse(roles.canExecute(OTOperation.CHANGE_PI));
	}

	@Test
	public void cancelledLoginGivesNoCredentials() throws Exception {
		UserAuthenticator ua = new UserAuthenticator(ObservingToolController.getMyInstance());
		// getCredentials waits on the dialog, so it runs on its own thread; Cancel makes it return
		// null.
		Future<String[]> credentials = Executors.newSingleThreadExecutor().submit(ua::getCredentials);
		click(dialog("Please authenticate yourself"), "Cancel");
		assertNull(credentials.get(30, TimeUnit.SECONDS));
	}
}
