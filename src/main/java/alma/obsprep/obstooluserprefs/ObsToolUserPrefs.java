/*
 * Bean of user preferences, saved and restored with java.beans XMLEncoder and XMLDecoder. The
 * encoder finds properties through public getter and setter pairs, and writes only values that
 * differ from a freshly constructed instance. The field initialisers are therefore the defaults,
 * and changing one changes what older files mean. This is also why favourite directories are
 * exposed as an array, with a setter that rebuilds the list.
 */
package alma.obsprep.obstooluserprefs;

import java.awt.Color;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The user's preferences of the Observing Tool. They are kept as an XML file in the user's home
 * directory; values equal to those of a new instance are not written.
 */
public class ObsToolUserPrefs {

	private List<FavoriteDirectory> favoriteDirectories = new ArrayList<FavoriteDirectory>();

	/**
	 * The default "1" is never written, so files saved with it pick up whatever the initialiser
	 * says when they are read.
	 */
	private String perspective = "1";

	private String userAuthenticationUsername;

	/** The host of the submission, role and version-check services; the system property is the default. */
	private String webSubmissionHost = System.getProperty("ot.submission.host");

	private String lookAndFeel;

	/** Colours the user chose, by the names of {@link alma.obsprep.ot.gui.resources.Colors}. */
	private Map<String, Color> colors = new TreeMap<String, Color>();

	/** Dialogs hidden with "don't show again", by dialog id, with the answer to give instead. */
	private Map<String, Integer> hiddenDialogs = new TreeMap<String, Integer>();

	private boolean advancedUser;

	/** The preferences file in the user's home directory. */
	public static File file() {
		// A relative child path resolved under user.home; save creates the .obstool directory if
		// it is missing.
		return new File(System.getProperty("user.home"), ".obstool/ObsToolUserPrefs.xml");
	}

	/** Reads the preferences from the file, or returns new ones if there is no file. */
	public static ObsToolUserPrefs load(File file) throws IOException {
		// A missing file gives defaults rather than an error; an existing file that cannot be
		// opened throws FileNotFoundException, which is an IOException.
		if (!file.exists()) {
			return new ObsToolUserPrefs();
		}
		// try-with-resources closes the decoder and its stream even when readObject fails.
		try (XMLDecoder in = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)))) {
			// If the file holds another kind of object, the cast throws ClassCastException, a
			// RuntimeException, which is reported through the IOException below.
			return (ObsToolUserPrefs) in.readObject();
		} catch (RuntimeException e) {
			// Wraps the decoder's runtime failures, such as an empty file with no object to read,
			// so callers handle a single checked exception.
			throw new IOException("Not a preferences file: " + file, e);
		}
	}

	public void save(File file) throws IOException {
		// Taking the absolute path first gives even a bare file name a parent. The result of
		// mkdirs is not checked; a failure shows up when the FileOutputStream is opened.
		file.getAbsoluteFile().getParentFile().mkdirs();
		// Opening the stream truncates any existing file before the encoder writes.
		try (XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)))) {
			// The encoder completes the XML document when it is closed at the end of the try.
			out.writeObject(this);
		}
	}

	/**
	 * Returns a copy, so changing the array does not change the preferences.
	 */
	public FavoriteDirectory[] getFavoriteDirectory() {
		return favoriteDirectories.toArray(new FavoriteDirectory[favoriteDirectories.size()]);
	}

	public void setFavoriteDirectory(FavoriteDirectory[] dirs) {
		// Clears first so that the decoder, which passes the saved array here, replaces the list
		// rather than adding to it.
		clearFavoriteDirectory();
		for (FavoriteDirectory fd : dirs) {
			addFavoriteDirectory(fd);
		}
	}

	public void addFavoriteDirectory(FavoriteDirectory fd) {
		favoriteDirectories.add(fd);
	}

	public void clearFavoriteDirectory() {
		favoriteDirectories.clear();
	}

	public String getPerspective() {
		return perspective;
	}

	public void setPerspective(String perspective) {
		this.perspective = perspective;
	}

	public String getUserAuthenticationUsername() {
		return userAuthenticationUsername;
	}

	public void setUserAuthenticationUsername(String userAuthenticationUsername) {
		this.userAuthenticationUsername = userAuthenticationUsername;
	}

	/**
	 * The default comes from the ot.submission.host system property when each instance is created,
	 * including the one the encoder compares against. A value equal to the current property is
	 * therefore not written.
	 */
	public String getWebSubmissionHost() {
		return webSubmissionHost;
	}

	public void setWebSubmissionHost(String webSubmissionHost) {
		this.webSubmissionHost = webSubmissionHost;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	public void setLookAndFeel(String lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	}

	/**
	 * Returns the live map, so callers change the preferences directly through it.
	 */
	public Map<String, Color> getColors() {
		return colors;
	}

	/**
	 * Keeps the given map itself, so later changes to it also change the preferences.
	 */
	public void setColors(Map<String, Color> colors) {
		this.colors = colors;
	}

	/**
	 * Returns the live map, keyed by dialog id, so a caller that hides a dialog changes the
	 * preferences directly.
	 */
	public Map<String, Integer> getHiddenDialogs() {
		return hiddenDialogs;
	}

	public void setHiddenDialogs(Map<String, Integer> hiddenDialogs) {
		this.hiddenDialogs = hiddenDialogs;
	}

	/**
	 * The default false is not written by save.
	 */
	public boolean isAdvancedUser() {
		return advancedUser;
	}

	public void setAdvancedUser(boolean advancedUser) {
		this.advancedUser = advancedUser;
	}
}
