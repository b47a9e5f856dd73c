package translate;

import app.util.ArchiveHelper;

import java.io.File;

/**
 * Files of the screen translation.
 */
public abstract class FileUtils {
    /**
     * Deletes everything in the folder and keeps the folder itself.
     */
    public static void clearDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                ArchiveHelper.deleteFile(child);
            }
        }
    }
}
