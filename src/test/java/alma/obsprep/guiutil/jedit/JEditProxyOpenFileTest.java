/*
 * Starts one jEdit through JEditProxy for the whole class and tests opening a file through the
 * proxy with a message listener. Each edit test writes a temp file, lets the proxy open it and
 * types into the buffer on the event thread. It then optionally saves, closes the buffer, and
 * reads what the listener queued on close along with the file's text. The queue field is shared
 * between the listener and the test thread, which blocks on it.
 */
package alma.obsprep.guiutil.jedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.gjt.sp.jedit.Buffer;
import org.gjt.sp.jedit.EBComponent;
import org.gjt.sp.jedit.View;
import org.gjt.sp.jedit.jEdit;
import org.gjt.sp.jedit.msg.BufferUpdate;
import org.gjt.sp.util.TaskManager;
import org.junit.BeforeClass;
import org.junit.Test;

import alma.obsprep.util.FileUtilities;

public class JEditProxyOpenFileTest {

	/**
	 * The listener fills this on jEdit's side and the test thread drains it; a blocking queue lets
	 * the test wait for the close message.
	 */
	private final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();

	@BeforeClass
	public static void startJEdit() throws Exception {
		// jEdit.main gives this thread jEdit's class loader; the tests after this one need theirs
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// a folder at a fixed per-user name in the temp folder, made before the start by someone else
		File marker = new File(System.getProperty("java.io.tmpdir"), System.getProperty("user.name") + "-jEdit-settings.dir/other-user.marker");
		// The folder and marker are made before jEdit starts, so a later test can tell whether
		// jEdit took over that folder.
		marker.getParentFile().mkdirs();
		marker.createNewFile();
		marker.deleteOnExit();
		// The first getInstance starts jEdit, so it must come after the marker exists.
		JEditProxy.getInstance();
		Thread.currentThread().setContextClassLoader(loader);
	}

	/**
	 * Opens a new file holding "abc" through the proxy, types "x" into its buffer, saves it when
	 * asked and closes it. Returns what the listener got and the file's text.
	 */
	private String[] editAndClose(boolean save) throws Exception {
		final File f = File.createTempFile("edited", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "abc".getBytes());
		// records what JEditProxyTest prints when the file's buffer closes
		EBComponent listener = message -> {
			if (message instanceof BufferUpdate && ((BufferUpdate) message).getWhat() == BufferUpdate.CLOSED) {
				Buffer b = ((BufferUpdate) message).getBuffer();
				// Only the buffer of this test's own file counts, so messages about other buffers
				// never reach the queue.
				if (b.getPath().equals(f.getPath())) {
					// A buffer that is still dirty on close means the edit was not written;
					// otherwise its whole text is recorded.
					messages.add(b.isDirty() ? "Buffer was not saved." : b.getText(0, b.getLength()));
				}
			}
		};
		JEditProxy proxy = JEditProxy.getInstance();
		proxy.openFile(f.getPath(), listener);
		// Waits up to 200 × 100 ms, which is 20 seconds, for the proxy's buffer to exist and
		// finish loading.
		for (int i = 0; i < 200 && (proxy.getBuffer() == null || !proxy.getBuffer().isLoaded()); i++) {
			Thread.sleep(100);
		}
		Buffer buffer = proxy.getBuffer();
		View view = proxy.getView();
		// Buffer edits run on the Swing event thread and are awaited before saving or closing.
		SwingUtilities.invokeAndWait(() -> buffer.insert(0, "x"));
		if (save) {
			SwingUtilities.invokeAndWait(() -> buffer.save(view, null));
			// Saving runs as an I/O task, so the test waits for it before closing; otherwise the
			// buffer could still be dirty when it closes.
			TaskManager.instance.waitForIoTasks();
		}
		SwingUtilities.invokeAndWait(() -> jEdit._closeBuffer(view, buffer));
		// The message is null if none arrives within 20 seconds, which fails the array comparison.
		return new String[] { messages.poll(20, TimeUnit.SECONDS), FileUtilities.fileToString(f.getPath()) };
	}

	@Test
	public void settingsFolderIsNewAndOwn() {
		// jEdit's settings folder must not be the pre-made folder that holds the marker.
		assertFalse(new File(jEdit.getSettingsDirectory(), "other-user.marker").exists());
	}

	@Test
	public void savedBufferGivesItsTextOnClose() throws Exception {
		assertArrayEquals(new String[] { "xabc", "xabc" }, editAndClose(true));
	}

	@Test
	public void bufferClosedUnsavedIsReported() throws Exception {
		// Unsaved, the inserted "x" never reaches disk, so the file still reads "abc".
		assertArrayEquals(new String[] { "Buffer was not saved.", "abc" }, editAndClose(false));
	}
}
