package alma.obsprep.util;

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
}
