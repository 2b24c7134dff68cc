/*
 * Bean with a no-argument constructor and getter and setter pairs, so the XMLEncoder in
 * ObsToolUserPrefs can write and read it.
 */
package alma.obsprep.obstooluserprefs;

/**
 * The last directory of one file chooser, stored under the chooser's key.
 */
public class FavoriteDirectory {

	private String key;

	private String dir;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}
}
