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
     * Returns the whole text of the file, read with the platform default charset.
     */
    public static String fileToString(String filename) throws IOException {
        
        return new String(Files.readAllBytes(Paths.get(filename)));
    }

    /**
     * @return the tool's folder for temporary files, made if missing
     */
    public static File getTmpDir() throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "ObservingTool-" + System.getProperty("user.name"));
        Files.createDirectories(dir.toPath());
        return dir;
    }

    public static byte[] fileToBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void bytesToFile(byte[] data, File file) throws IOException {
        Files.write(file.toPath(), data);
    }
}
