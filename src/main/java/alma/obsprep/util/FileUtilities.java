/*
 * Static file helpers: the extension of a name, reading a file as text or bytes, writing bytes,
 * and a per-user temporary folder.
 */
package alma.obsprep.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Helpers for reading and writing files.
 */
public class FileUtilities {

    /**
     * @return the text after the last dot of the file name, in lower case; "" for a name ending
     *         in a dot, null for one without a dot
     */
    public static String getExtension(String path) {
        // Only the last path element is looked at, so "a.b/plan" gives null and "dir/Plan.XML"
        // gives "xml".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Returns the whole text of the file, read with the platform default charset.
     */
    public static String fileToString(String filename) throws IOException {
        
        return new String(Files.readAllBytes(Paths.get(filename)));
    }

    /**
     * @return the tool's folder for temporary files, made if missing
     */
    public static File getTmpDir() throws IOException {
        // Adding the user name gives each user on a shared machine a folder of their own under
        // java.io.tmpdir. createDirectories does nothing if the folder already exists.
        File dir = new File(System.getProperty("java.io.tmpdir"), "ObservingTool-" + System.getProperty("user.name"));
        Files.createDirectories(dir.toPath());
        return dir;
    }

    public static byte[] fileToBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void bytesToFile(byte[] data, File file) throws IOException {
        // Files.write creates the file, or truncates an existing one, before writing.
        Files.write(file.toPath(), data);
    }
}
