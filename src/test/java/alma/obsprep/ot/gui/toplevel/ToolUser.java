/*
 * Helpers shared by the GUI tests: polling for a condition, depth-first search of component trees,
 * finding components in showing dialogs, and starting and stopping a local submission host.
 * waitFor calls its condition on the test's own thread, so conditions that touch Swing read it
 * from outside the event thread.
 */
package alma.obsprep.ot.gui.toplevel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;

import com.sun.net.httpserver.HttpServer;

import stubs.obsprepservice.ObsprepServiceServer;

/**
 * Works the tool's windows as a user does: waits for what is to be shown, and finds the
 * components of a window by their type, name or caption.
 */
public class ToolUser {

	/** What found gives once it is neither null nor false; fails after ten seconds. */
	public static <T> T waitFor(Callable<T> found) throws Exception {
		// 100 tries 100 ms apart give about ten seconds. Boolean.FALSE counts as not found, so
		// plain boolean conditions can be polled too.
		for (int i = 0; i < 100; i++) {
			T t = found.call();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not found");
	}

	/** The first component of the type in c or its menus, named or captioned so; with a null text, any. */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		// A JMenu keeps its items in its popup, reached through getMenuComponents, so menu items
		// are searched as well.
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(child.getName())
					|| child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
					|| child instanceof JLabel && text.equals(((JLabel) child).getText()))) {
				return type.cast(child);
			}
			// Depth-first: a match inside an earlier child wins over a later sibling.
			T t = child instanceof Container ? find((Container) child, type, text) : null;
			if (t != null) return t;
		}
		return null;
	}

	/** The component of the type, named or captioned so, in a dialog once it is shown. */
	public static <T extends Component> T inDialog(Class<T> type, String text) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Only dialogs that are showing are searched; frames are skipped.
				T t = w instanceof JDialog && w.isShowing() ? find(w, type, text) : null;
				if (t != null) return t;
			}
			return null;
		});
	}

	/**
	 * Starts the stand-in of the submission host, which knows the latest version, and points the
	 * tool at it, with a home of its own.
	 */
	public static HttpServer startHost(String latestVersion) throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the URL.
		HttpServer host = ObsprepServiceServer.start(0, latestVersion);
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		System.setProperty("ot.submission.host", "http://localhost:" + host.getAddress().getPort());
		return host;
	}

	public static void stopHost(HttpServer host) {
		// Cleared so a later start of the tool is not pointed at a stopped host.
		System.clearProperty("ot.submission.host");
		host.stop(0);
	}
}
