package util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Creates dir with its parents; true when it is there afterwards. A null dir is none. */
    public static boolean makeDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }
}
