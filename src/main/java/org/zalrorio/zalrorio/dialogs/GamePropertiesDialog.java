package org.zalrorio.zalrorio.dialogs;

import java.io.File;

/** A game's own settings, here the input profiles kept for it. */
public final class GamePropertiesDialog {
    private GamePropertiesDialog() {
    }

    /** Deletes, in dir and every folder below it, the profile files named after gameId. */
    public static void recursivelyDeleteGameProfiles(File dir, String gameId) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                recursivelyDeleteGameProfiles(file, gameId);
            } else if (file.getName().startsWith(gameId)) {
                file.delete();
            }
        }
    }
}
