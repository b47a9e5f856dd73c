package org.zalrorio.zalrorio.features.settings.model;

import org.zalrorio.zalrorio.NativeLibrary;

/** A number setting: its file, section and key, and the value it has while no file sets it. */
public enum IntSetting {
    MAIN_GFX_BACKEND(Settings.FILE_MAIN, "Core", "GFXBackend", 0),
    MAIN_SI_DEVICE_0(Settings.FILE_MAIN, "Core", "SIDevice0", 1),
    MAIN_SI_DEVICE_1(Settings.FILE_MAIN, "Core", "SIDevice1", 0),
    MAIN_SI_DEVICE_2(Settings.FILE_MAIN, "Core", "SIDevice2", 0),
    MAIN_SI_DEVICE_3(Settings.FILE_MAIN, "Core", "SIDevice3", 0),
    // -1: no controller; 0-3 GameCube controller 1-4; 4-7 Wii Remote 1-4. None by default, as the
    // overlay library's on-screen controls are the game's controls.
    MAIN_OVERLAY_GC_CONTROLLER(Settings.FILE_MAIN, "Input", "OverlayGCController", -1),
    MAIN_OVERLAY_WII_CONTROLLER(Settings.FILE_MAIN, "Input", "OverlayWiiController", -1),
    MAIN_CONTROL_SCALE(Settings.FILE_MAIN, "Input", "ControlScale", 50),
    MAIN_CONTROL_OPACITY(Settings.FILE_MAIN, "Input", "ControlOpacity", 65),
    // 0 off, 1 the pointer follows the finger, 2 a drag moves it
    MAIN_IR_MODE(Settings.FILE_MAIN, "Input", "IRMode", 1),
    MAIN_DOUBLE_TAP_BUTTON(Settings.FILE_MAIN, "Input", "DoubleTapButton", NativeLibrary.ButtonType.WIIMOTE_BUTTON_A),
    GFX_EFB_SCALE(Settings.FILE_GFX, "Settings", "InternalResolution", 1),
    // 0 none, 1 emulated
    WIIMOTE_1_SOURCE(Settings.FILE_WIIMOTE, "Wiimote1", "Source", 1),
    WIIMOTE_2_SOURCE(Settings.FILE_WIIMOTE, "Wiimote2", "Source", 0),
    WIIMOTE_3_SOURCE(Settings.FILE_WIIMOTE, "Wiimote3", "Source", 0),
    WIIMOTE_4_SOURCE(Settings.FILE_WIIMOTE, "Wiimote4", "Source", 0),
    SYSCONF_LANGUAGE(Settings.FILE_SYSCONF, "IPL", "LNG", 1);

    public final String file;
    public final String section;
    public final String key;
    private final int defaultValue;

    IntSetting(String file, String section, String key, int defaultValue) {
        this.file = file;
        this.section = section;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int getInt() {
        String value = Settings.getValue(file, section, key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public void setInt(Settings settings, int value) {
        settings.setValue(file, section, key, Integer.toString(value));
    }
}
