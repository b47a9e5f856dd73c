package org.zalrorio.zalrorio.features.settings.model;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import m2.DirectoryPaths;

/**
 * The front end's settings, kept in ini files: Config/<file>.ini for every game, and
 * GameSettings/<gameId>.ini for the values one game sets for itself, which are read first while
 * that game is the current one. Changes are held in memory until saveSettings writes them.
 */
public class Settings {
    public static final String FILE_MAIN = "Dolphin";
    public static final String FILE_GFX = "GFX";
    public static final String FILE_WIIMOTE = "WiimoteNew";
    public static final String FILE_SYSCONF = "SYSCONF";

    /** Files with unsaved changes, by path. */
    private static final Map<String, IniFile> changed = new HashMap<>();
    private static String currentGameId;

    private final String gameId;

    public Settings() {
        this(null);
    }

    /** Changes made through this object go to gameId's own file, or to Config/ when it is null. */
    public Settings(String gameId) {
        this.gameId = gameId;
    }

    /** The game whose own settings are read first (the running or edited one); null for none. */
    public static void setCurrentGame(String gameId) {
        currentGameId = gameId;
    }

    /** The value in force: the current game's own, else the Config file's; null when neither has one. */
    public static String getValue(String file, String section, String key) {
        if (currentGameId != null) {
            String value = load(DirectoryPaths.getGameSettingsFile(currentGameId)).get(section, key);
            if (value != null) {
                return value;
            }
        }
        return load(DirectoryPaths.getConfigFile(file)).get(section, key);
    }

    public void setValue(String file, String section, String key, String value) {
        put(gameId == null ? DirectoryPaths.getConfigFile(file) : DirectoryPaths.getGameSettingsFile(gameId),
                section, key, value);
    }

    /** Changes one value of the ini file at path; saveSettings writes it. */
    public static void put(String path, String section, String key, String value) {
        IniFile ini = changed.get(path);
        if (ini == null) {
            ini = IniFile.read(path);
            changed.put(path, ini);
        }
        ini.set(section, key, value);
    }

    /** The ini file at path with its unsaved changes. */
    public static IniFile load(String path) {
        IniFile ini = changed.get(path);
        return ini != null ? ini : IniFile.read(path);
    }

    /** Writes every file changed since the last save. */
    public void saveSettings(Context context) {
        for (Map.Entry<String, IniFile> entry : changed.entrySet()) {
            entry.getValue().write(entry.getKey());
        }
        changed.clear();
    }

    /** "[Section]" lines followed by "Key = Value" lines. */
    public static final class IniFile {
        private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

        public static IniFile read(String path) {
            IniFile ini = new IniFile();
            File file = new File(path);
            if (!file.isFile()) {
                return ini;
            }
            try {
                Map<String, String> section = null;
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    line = line.trim();
                    int equals = line.indexOf('=');
                    if (line.startsWith("[") && line.endsWith("]")) {
                        section = ini.getSection(line.substring(1, line.length() - 1));
                    } else if (section != null && equals > 0) {
                        section.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ini;
        }

        public Map<String, String> getSection(String name) {
            Map<String, String> section = sections.get(name);
            if (section == null) {
                section = new LinkedHashMap<>();
                sections.put(name, section);
            }
            return section;
        }

        public String get(String section, String key) {
            Map<String, String> values = sections.get(section);
            return values == null ? null : values.get(key);
        }

        public void set(String section, String key, String value) {
            getSection(section).put(key, value);
        }

        void write(String path) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
                text.append('[').append(section.getKey()).append("]\n");
                for (Map.Entry<String, String> value : section.getValue().entrySet()) {
                    text.append(value.getKey()).append(" = ").append(value.getValue()).append('\n');
                }
            }
            try {
                File file = new File(path);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
