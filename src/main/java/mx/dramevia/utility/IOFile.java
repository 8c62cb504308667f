package mx.dramevia.utility;

import java.io.File;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class IOFile {

    /**
     * Writes data to file, replacing what it held. A failure is printed to standard error.
     */
    public static void create(byte[] data, File file) {
        try {
            Files.write(file.toPath(), data);
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }
    }
}
