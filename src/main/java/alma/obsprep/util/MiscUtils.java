/*
 * Two static helpers: finding a class path resource from a folder and a name, and an identifying
 * text for an object.
 */
package alma.obsprep.util;

import java.io.File;
import java.net.URL;

/**
 * Small helpers of the tool.
 */
public class MiscUtils {

	/**
	 * Finds a resource on the class path.
	 *
	 * @param folder the folder of the resource, relative to the class path root; null for the root
	 * @param name the resource's name inside that folder
	 * @return the resource's location, or null if there is no such resource
	 */
	public static URL findResource(File folder, String name) {
		// Class loader resource names always use '/', so a Windows folder "icons\toolbar" with
		// "open.png" becomes "icons/toolbar/open.png".
		String path = folder == null ? name : folder.getPath().replace(File.separatorChar, '/') + "/" + name;
		return MiscUtils.class.getClassLoader().getResource(path);
	}

	/** @return the object's class with its package, and its identity hash: for tracing objects */
	public static String packageClassnameHash(Object o) {
		// identityHashCode tells instances apart even when their class overrides hashCode.
		return o == null ? "null" : o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
	}
}
