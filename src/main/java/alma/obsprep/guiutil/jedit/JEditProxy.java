/*
 * Runs one embedded jEdit instance inside this JVM and lets callers open a file in a cut-down
 * editor window. getInstance creates the single proxy, whose constructor fills a fresh temporary
 * settings directory from classpath resources and then starts jEdit without a window; a second
 * start attempt throws. openFile hands its work to the Swing event thread, which restores or
 * creates a view, opens the file, strips file and view management menu entries, adds the Insert
 * and Exit Editor actions and registers the caller's listener on the EditBus. The view and buffer
 * fields are written there and read back by the actions and by getView and getBuffer.
 */
package alma.obsprep.guiutil.jedit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.gjt.sp.jedit.Buffer;
import org.gjt.sp.jedit.EBComponent;
import org.gjt.sp.jedit.EditBus;
import org.gjt.sp.jedit.PerspectiveManager;
import org.gjt.sp.jedit.View;
import org.gjt.sp.jedit.jEdit;

/**
 * Controls and/or communicates with an instance of jEdit.
 */
public class JEditProxy {
    
    /**
     * Buffer from the most recent openFile; openFile resets it to null and the event thread sets
     * it once the file is open, so it reads null in between.
     */
    private Buffer buffer = null;
    
    /**
     * Static guard shared by every construction; it is set only after jEdit.main returns, so a
     * start that fails earlier may be tried again.
     */
    private static boolean jEditStarted = false;
    private static final String LOCALHOST = "127.0.0.1";
    /**
     * Name of the empty marker file that setUpSettingsDir creates in the settings directory.
     */
    private static final String NOSPLASH_FILE = "nosplash";
    
    /**
     * Singleton design pattern.
     */
    protected static JEditProxy instance = null;
    
    /**
     * Editor window used by openFile, toFront and the menu actions; null until the first openFile
     * has run on the event thread.
     */
    private View view = null;
    
    /**
     * Constructing a proxy starts jEdit, so a second construction throws from the started guard.
     */
    protected JEditProxy() throws IOException {
        
        jEditStart();
    }
    
    public static JEditProxy getInstance() throws IOException {
        
        // If the constructor throws, instance stays null and the next call tries again.
        if (instance == null) {
            instance = new JEditProxy();
        }
        return instance;
    }
    
    /**
     * Copies classpath resource resourceFolder/name to outputFolder/name line by line; for
     * example, name "modes/catalog" with folder "jEdit" reads "jEdit/modes/catalog". newLine
     * writes the platform separator after every line, including the last, and the target's parent
     * directory must already exist.
     */
    private static void copyResource(String name, String resourceFolder, File outputFolder) throws IOException {
        
        File output = new File(outputFolder, name);
        try (BufferedReader r = findResource(resourceFolder + "/" + name);
                BufferedWriter w = new BufferedWriter(new FileWriter(output))) {
            String line;
            while ((line = r.readLine()) != null) {
                w.write(line);
                w.newLine();
            }
        }
    }
        
    /**
     * Resolves the name through this class's class loader and throws IOException when it is
     * absent, which aborts setUpSettingsDir and so the whole startup; the reader decodes with the
     * platform default charset.
     */
    private static BufferedReader findResource(String name) throws IOException {
        
        ClassLoader loader = JEditProxy.class.getClassLoader();
        
        URL url = loader.getResource(name);
        if (url == null) {
            throw new IOException("Resource " + name + " not found.");
        }
        InputStream is = url.openStream();
        InputStreamReader isr = new InputStreamReader(is);
        return new BufferedReader(isr);
    }
    
    /**
     * Null until openFile's deferred work has run, and also when jEdit.openFiles returned null.
     */
    public Buffer getBuffer() {
        
        return buffer;
    }
    
    public View getView() {
        
        return view;
    }
    
    private static boolean isJEditStarted() {
        
        return jEditStarted;
    }
    
    /**
     * Returns the jEdit settings directory to use; a temporary one by default.
     */
    private static String jEditSettingsDir() throws IOException {
        
        return jEditSettingsDir(false);
    }
    
    /**
     * With real false, tmpdir "/tmp" and user "u1" give a new directory such as
     * "/tmp/u1-jEdit-settings123", readable by its owner only, so each start gets its own.
     */
    private static String jEditSettingsDir(boolean real) throws IOException {
        
        StringBuffer settingsDir = new StringBuffer();
        if (real) {
            settingsDir.append(System.getProperty("user.home")).append(File.separator).append(".jedit");
        } else {
            // createTempDirectory adds a random suffix to the prefix and creates the directory, so
            // setUpSettingsDir finds it already there and skips its mkdirs.
            settingsDir.append(Files.createTempDirectory(System.getProperty("user.name") + "-jEdit-settings"));
        }
        return settingsDir.toString();
    }
    
    private void jEditStart() throws IOException {
        
        if (isJEditStarted()) {
            throw new RuntimeException("Attempting to start jEdit server twice");
        }

        // The settings directory must be filled and jedit.home set before jEdit.main reads them
        // through the -settings argument.
        String settingsDir = jEditSettingsDir();
        setUpSettingsDir(settingsDir);
        
        // With -nogui, jEdit starts without opening a view, which is why openFile has to find or
        // create one.
        List<String> args = new ArrayList<String>();
        args.add("-server");
        args.add("-background");
        args.add("-nogui");
        args.add("-norestore");
        args.add("-settings=" + settingsDir);

        // The call to jEdit.main() changes System.out and System.err, so restore them afterwards.
        PrintStream out = System.out;
        PrintStream err = System.err;
        jEdit.main(args.toArray(new String[args.size()]));
		System.setOut(out);
		System.setErr(err);

        // Set last, so an exception from any earlier step leaves the guard clear.
        jEditStarted = true;
    }
    
    /**
     * Called after opening the file to adapt the editor GUI
     * to what we want to do.
     */
    private void setUpGUI(View v) {
        
        // removeMenuItem throws when a named item is missing from a top menu that exists, so these
        // labels must match jEdit's menu text exactly; a missing top menu is silently skipped.
        removeMenuItem(v, "File", "Exit");
        removeMenuItem(v, "File", "Open...");
        removeMenuItem(v, "File", "Save As...");
        removeMenuItem(v, "File", "Save All...");
        removeMenuItem(v, "File", "Recent Files");
        removeMenuItem(v, "File", "New");
        removeMenuItem(v, "File", "Reload All");
        removeMenuItem(v, "File", "Close All");
        removeMenuItem(v, "File", "Close");
        removeMenuItem(v, "View", "New View");
        removeMenuItem(v, "View", "New Plain View");
        removeMenuItem(v, "Utilities", "File System Browser");
        removeMenuItem(v, "Utilities", "Recent Directories");
        removeMenuItem(v, "Utilities", "Favorites");
        removeMenuItem(v, "Utilities", "Current Directory");
        
        // Index 0 puts Insert... at the top of the File menu.
        insertMenuItem(v, "File", 0, new InsertAction("Insert..."));
        insertMenuItem(v, "File", 99, new ExitEditorAction("Exit Editor"));
        
        // no keyboard shortcut for quitting the editor
        jEdit.getInputHandler().removeKeyBinding("C+q");
        // no keyboard toggle for buffer switcher.
        jEdit.setProperty("show-buffer-switcher.toggle", "false");
    }
    
    /**
     * Does nothing when the view has no menu bar or no top menu with that text.
     */
    private static void insertMenuItem(View v, String topMenuName, int index, Action a) {
        
        JMenu topMenu = getMenu(v, topMenuName);
        if (topMenu == null) return;
        topMenu.insert(a, index);
    }
    
    /**
     * Rebinds the existing item to the given action and clears the shortcut shown on it.
     */
    private static void replaceMenuItem(View v, String topMenuName, String name, Action a) {
        
        JMenu topMenu = getMenu(v, topMenuName);
        if (topMenu == null) return;
        JMenuItem mi = getMenuItem(topMenu, name);
        mi.setAction(a);
        mi.setAccelerator(null);
    }
    
    private static void disableMenuItem(View v, String topMenuName, String name) {
        
        JMenu topMenu = getMenu(v, topMenuName);
        if (topMenu == null) return;
        JMenuItem mi = getMenuItem(topMenu, name);
        mi.setEnabled(false);
    }
    
    /**
     * Removes the first item whose text equals name; unlike a missing top menu, a missing item
     * throws.
     */
    private static void removeMenuItem(View v, String topMenuName, String name) {
        
        JMenu topMenu = getMenu(v, topMenuName);
        if (topMenu == null) return;
        JMenuItem mi = getMenuItem(topMenu, name);
        if (mi == null) {
            throw new RuntimeException("Menu item not found: " + topMenuName + "->" + name);
        }
        topMenu.remove(mi);
    }
    
    /**
     * Removes by position; JMenu.remove(int) rejects a negative index or one past the item count.
     */
    private static void removeMenuItem(View v, String topMenuName, int index) {
        
        JMenu topMenu = getMenu(v, topMenuName);
        if (topMenu == null) return;
        topMenu.remove(index);
    }
    
    /**
     * Returns the first top-level menu whose text equals topMenuName exactly and case-sensitively,
     * or null when there is no menu bar or no match.
     */
    private static JMenu getMenu(View v, String topMenuName) {
        
        JMenuBar jmb = v.getJMenuBar();
        if (jmb == null) return null;
        int c = jmb.getMenuCount();
        String name;
        JMenu topMenu = null;
        for (int i = 0; i < c; ++i) {
            JMenu jmm = jmb.getMenu(i);
            if (jmm == null) continue;
            name = jmm.getText();
            if (name == null) continue;
            if (name.equals(topMenuName)) {
                topMenu = jmm;
                break;
            }
        }
        return topMenu;
    }
    
    /**
     * JMenu.getItem returns null for separators and other non-item components, so those are
     * skipped; the result is the first exact text match, or null.
     */
    private static JMenuItem getMenuItem(JMenu topMenu, String name) {
        
        JMenuItem result = null;
        int c = topMenu.getItemCount();
        for (int i = 0; i < c; ++i) {
            JMenuItem mi = topMenu.getItem(i);
            if (mi == null) continue;
            String text = mi.getText();
            if (text == null) continue;
            if (text.equals(name)) {
                result = mi;
                break;
            }
        }
        return result;
    }
    
    /**
     * Runs on the Swing event thread through the public openFile and sets the view field that
     * getView, toFront and the menu actions rely on; parameters is not read.
     */
    private Buffer openFile(String path, EBComponent component, Object parameters) {
        
        Buffer result = null;
        
        // try to load a perspective to see if we already have a View; jEdit opens files into
        // the active View, so one must exist first
        view = PerspectiveManager.loadPerspective(true);
        if (view == null) {
            view = jEdit.newView(null, null, true);
        }
        
        // The result may be null, which the check below allows for.
        result = jEdit.openFiles(view, null, new String[] { path });

        // make sure at least one buffer exists
        if (jEdit.getBufferCount() == 0) {
            jEdit.newFile(view);
        }
        
        if (result != null) {
            view.setBuffer(result);
        }

        // The menus are adjusted only once the view exists, and the component is registered last,
        // so it receives EditBus messages such as buffer updates from this point on.
        setUpGUI(view);
        EditBus.addToBus(component);
        
        return result;
    }
    
    /**
     * Restores the editor window from its minimized state and raises it to the front.
     */
    public void toFront() {
        
        // Does nothing until openFile's deferred work has created a view.
        if (view != null) {
            view.setExtendedState(JFrame.NORMAL);
            view.toFront();
        }
    }
    
    public void openFile(final String path, final EBComponent component) throws IOException {

        // Cleared first so getBuffer reads null, not the previous buffer, until the new file is
        // open.
        buffer = null;

        // The work is queued, so this returns before the file is open, and no IOException comes
        // from here; exceptions inside run are raised on the event thread instead.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                buffer = openFile(path, component, null);
            }
        });
        
    }
    
    /**
     * Creates the directory and its modes, doc and keymaps subdirectories when absent, then
     * overwrites a fixed set of jEdit files from the classpath folder "jEdit"; any failed mkdirs
     * or missing resource throws IOException.
     */
    private static void setUpSettingsDir(String path) throws IOException {
        
        File settingsDir = new File(path);
        if (!settingsDir.exists()) {
            boolean b = settingsDir.mkdirs();
            if (!b) {
                throw new IOException("Failed to create jEdit settings dir: " + settingsDir.getAbsolutePath());
            }
        }
        String[] dirNames = new String[] {"modes", "doc", "keymaps"};
        for (int i = 0; i < dirNames.length; ++i) {
            File dir = new File(settingsDir, dirNames[i]);
            if (!dir.exists()) {
                boolean b = dir.mkdirs();
                if (!b) {
                    throw new IOException("Failed to create jEdit settings dir: " + dir.getAbsolutePath());
                }
            }
        }
        copyResource("modes/catalog", "jEdit", settingsDir);
        copyResource("modes/text.xml", "jEdit", settingsDir);
        copyResource("modes/python.xml", "jEdit", settingsDir);
        copyResource("doc/welcome.html", "jEdit", settingsDir);
        copyResource("properties", "jEdit", settingsDir);
        copyResource("keymaps/jEdit_keys.props", "jEdit", settingsDir);

        // suppress splash screen being displayed
        touch(new File(settingsDir, NOSPLASH_FILE));

        // point the jedit.home property at the settings directory
        System.setProperty("jedit.home", path);
    }
    
    /**
     * Creates f empty, or truncates it to zero length if it already exists.
     */
    private static void touch(File f) throws IOException {
        
        FileWriter fw = new FileWriter(f);
        fw.close();
    }
}
