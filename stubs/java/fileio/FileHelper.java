/** Stand-in for an AdColony internal (renamed): file helpers of the controller's file module; plain. */
package fileio;

import java.io.File;
import java.io.IOException;

public final class FileHelper {
    private FileHelper() {
    }

    public static boolean delete(File file) {
        return false;
    }

    public static StringBuilder read(String path, boolean utf8) throws IOException {
        throw new IOException("not available: " + path);
    }

    public static void release(Object lock) {
    }
}
