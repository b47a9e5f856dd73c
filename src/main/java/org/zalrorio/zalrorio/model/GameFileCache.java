package org.zalrorio.zalrorio.model;

import java.util.Map;

import m2.DirectoryPaths;

import org.zalrorio.zalrorio.features.settings.model.Settings;

/** The folders the front end looks for games in, kept in the [GameFolders] section of the main settings file. */
public final class GameFileCache {
    private static final String SECTION = "GameFolders";

    private GameFileCache() {
    }

    public static void addGameFolder(String folder) {
        String path = DirectoryPaths.getConfigFile(Settings.FILE_MAIN);
        Map<String, String> folders = Settings.load(path).getSection(SECTION);
        if (folders.containsValue(folder)) {
            return;
        }
        Settings.put(path, SECTION, "Folder" + folders.size(), folder);
        new Settings().saveSettings(null);
    }
}
