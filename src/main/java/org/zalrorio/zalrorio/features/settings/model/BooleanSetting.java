/*
 * Describes on/off settings as enum constants, each naming a settings file, a section and a key,
 * plus a fallback value. getBoolean reads the stored text through the static Settings.getValue and
 * falls back when the key has no value. setBoolean writes through whichever Settings instance the
 * caller passes in.
 */
package org.zalrorio.zalrorio.features.settings.model;

/** An on/off setting: its file, section and key, and the value it has while no file sets it. */
public enum BooleanSetting {
    MAIN_JIT_FOLLOW_BRANCH(Settings.FILE_MAIN, "Core", "JITFollowBranch", true),
    MAIN_EMULATE_SKYLANDER_PORTAL(Settings.FILE_MAIN, "Core", "EmulateSkylanderPortal", false),
    MAIN_EMULATE_INFINITY_BASE(Settings.FILE_MAIN, "Core", "EmulateInfinityBase", false),
    MAIN_AUDIO_MUTED(Settings.FILE_MAIN, "DSP", "Muted", false),
    MAIN_SHOW_INPUT_OVERLAY(Settings.FILE_MAIN, "Input", "ShowOverlay", true),
    MAIN_LATCHING_CONTROLS(Settings.FILE_MAIN, "Input", "LatchingControls", false),
    MAIN_JOYSTICK_REL_CENTER(Settings.FILE_MAIN, "Input", "JoystickRelCenter", true),
    MAIN_IR_ALWAYS_RECENTER(Settings.FILE_MAIN, "Input", "IRAlwaysRecenter", false),
    GFX_SHOW_FPS(Settings.FILE_GFX, "Settings", "ShowFPS", false),
    GFX_SHOW_SPEED(Settings.FILE_GFX, "Settings", "ShowSpeed", false),
    GFX_HIRES_TEXTURES(Settings.FILE_GFX, "Settings", "HiresTextures", false),
    GFX_CACHE_HIRES_TEXTURES(Settings.FILE_GFX, "Settings", "CacheHiresTextures", false),
    GFX_HACK_EFB_ACCESS_ENABLE(Settings.FILE_GFX, "Hacks", "EFBAccessEnable", true),
    GFX_HACK_EFB_EMULATE_FORMAT_CHANGES(Settings.FILE_GFX, "Hacks", "EFBEmulateFormatChanges", false),
    GFX_HACK_SKIP_EFB_COPY_TO_RAM(Settings.FILE_GFX, "Hacks", "EFBToTextureEnable", true),
    GFX_HACK_DEFER_EFB_COPIES(Settings.FILE_GFX, "Hacks", "DeferEFBCopies", true),
    GFX_HACK_SKIP_XFB_COPY_TO_RAM(Settings.FILE_GFX, "Hacks", "XFBToTextureEnable", true);

    public final String file;
    public final String section;
    public final String key;
    /**
     * Used only when the key has no stored value; MAIN_JIT_FOLLOW_BRANCH with no entry reads as
     * true.
     */
    private final boolean defaultValue;

    BooleanSetting(String file, String section, String key, boolean defaultValue) {
        this.file = file;
        this.section = section;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean getBoolean() {
        String value = Settings.getValue(file, section, key);
        // Only a null value gives the default. Boolean.parseBoolean is true only for "true" in any
        // case, so stored text such as "1" or "yes" reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public void setBoolean(Settings settings, boolean value) {
        // Boolean.toString stores "true" or "false", which getBoolean parses back to the same
        // value.
        settings.setValue(file, section, key, Boolean.toString(value));
    }
}
