/*
 * Builds fixed paths under a folder in external storage, and reads and writes a two-line file
 * holding shared translation credentials. The directory getters create their folder on demand and
 * return the path even if that fails. The translate file helpers do not create the folder
 * themselves.
 */
package com.norvinor.library;

import android.os.Environment;
import android.text.TextUtils;

import app.util.ArchiveHelper;

import java.io.File;

public abstract class StoragePaths {
    /**
     * Resolved once at class load from the external storage directory.
     */
    private static final String rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/25game";
    private static final String emulatorDirPath = rootDirPath + "/emulator";

    /**
     * An ensureDir failure is only printed and the path is returned anyway, so callers can't
     * assume the folder exists.
     */
    public static String getEmulatorDir() {
        try {
            ArchiveHelper.ensureDir(new File(emulatorDirPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emulatorDirPath;
    }

    public static String getRootDir() {
        try {
            ArchiveHelper.ensureDir(new File(rootDirPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootDirPath;
    }

    /**
     * Returns the two lines as primary then secondary, or null when the text is null or empty or
     * does not split into exactly two parts. For example, a, newline, b, newline gives two parts,
     * because split drops trailing empty strings, while a, two newlines, b gives three and returns
     * null.
     */
    public static String[] readSharedTranslate() {
        String file = getSharedTranslateFile();
        String text = ArchiveHelper.readText(file);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] texts = text.split("\\n");
        if(texts.length != 2){
            return null;
        }
        return texts;
    }

    public static String getSharedTranslateFile(){
        return emulatorDirPath + "/.sharedTranslate.aiwu";
    }

    /**
     * Writes only when both values are non-empty, joined by a single newline, so
     * readSharedTranslate gets exactly two parts back as long as neither value contains a newline.
     */
    public static void saveSharedTranslate(String primary, String secondary) {
        if(!TextUtils.isEmpty(primary) && !TextUtils.isEmpty(secondary)){
            String file = getSharedTranslateFile();
            ArchiveHelper.writeText(file,primary + "\n" + secondary);
        }
    }
}
