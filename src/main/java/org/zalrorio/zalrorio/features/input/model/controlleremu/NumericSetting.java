package org.zalrorio.zalrorio.features.input.model.controlleremu;

import m2.DirectoryPaths;

import org.zalrorio.zalrorio.features.settings.model.Settings;

/** One option of an emulated controller, a key of its section in the controller settings file. */
public final class NumericSetting {
    private final String section;
    private final String key;
    private final boolean defaultValue;

    NumericSetting(String section, String key, boolean defaultValue) {
        this.section = section;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean getBooleanValue() {
        String value = Settings.load(DirectoryPaths.getConfigFile(Settings.FILE_WIIMOTE)).get(section, key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
