package m2;

import org.zalrorio.zalrorio.utils.DirectoryInitialization;

/** Where the front end keeps its files inside the user directory (DirectoryInitialization). */
public final class DirectoryPaths {
    private DirectoryPaths() {
    }

    /** Numbered state files and their pictures, with a trailing '/'. */
    public static String getStateDirectory() {
        return DirectoryInitialization.getUserDirectory() + "/StateSaves/";
    }

    /** GameCube memory-card saves and Wii save data, each game's at GameFile.getSavePath(). */
    public static String getMemoryCardDirectory() {
        return DirectoryInitialization.getUserDirectory() + "/MemoryCards/";
    }

    /** One of the settings files in Config/, by name (Settings.FILE_*). */
    public static String getConfigFile(String name) {
        return DirectoryInitialization.getUserDirectory() + "/Config/" + name + ".ini";
    }

    /** One game's own settings, which take the place of the Config/ values while it runs. */
    public static String getGameSettingsFile(String gameId) {
        return DirectoryInitialization.getUserDirectory() + "/GameSettings/" + gameId + ".ini";
    }

    public static String getScreenShotDirectory() {
        return DirectoryInitialization.getUserDirectory() + "/ScreenShots/";
    }

    public static String getCustomTextureDirectory() {
        return DirectoryInitialization.getUserDirectory() + "/Load/Textures/";
    }
}
