package org.zalrorio.zalrorio.features.input.model.controlleremu;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import m2.DirectoryPaths;

import org.zalrorio.zalrorio.features.settings.model.Settings;
import org.zalrorio.zalrorio.utils.DirectoryInitialization;

/**
 * An emulated Wii Remote's configuration, the [Wiimote<n>] section of the controller settings
 * file: its Extension (None, Nunchuk or Classic), whether it is held Sideways, and the Device its
 * input comes from. Changes are written by Settings.saveSettings.
 */
public final class EmulatedController {
    private static final List<String> EXTENSIONS = Arrays.asList("None", "Nunchuk", "Classic");

    private final String section;

    private EmulatedController(int index) {
        section = "Wiimote" + (index + 1);
    }

    public static EmulatedController getWiimote(int index) {
        return new EmulatedController(index);
    }

    /** 0 for none, 1 for the Nunchuk, 2 for the Classic Controller. */
    public static int getSelectedWiimoteAttachment(int index) {
        String extension = Settings.load(configFile()).get(getWiimote(index).section, "Extension");
        return Math.max(0, EXTENSIONS.indexOf(extension));
    }

    public static NumericSetting getSidewaysWiimoteSetting(int index) {
        return new NumericSetting(getWiimote(index).section, "Sideways", false);
    }

    /** The folder of the built-in profiles, with a trailing '/'. */
    public String getSysProfileDirectoryPath() {
        return DirectoryInitialization.getSysDirectory() + "/Profiles/Wiimote/";
    }

    /** Takes every value of the [Profile] section of the file at path into this controller. */
    public void loadProfile(String path) {
        for (Map.Entry<String, String> value : Settings.IniFile.read(path).getSection("Profile").entrySet()) {
            Settings.put(configFile(), section, value.getKey(), value.getValue());
        }
    }

    public void setDefaultDevice(String device) {
        Settings.put(configFile(), section, "Device", device);
    }

    private static String configFile() {
        return DirectoryPaths.getConfigFile(Settings.FILE_WIIMOTE);
    }
}
