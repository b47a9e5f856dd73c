package org.zalrorio.zalrorio.features.settings.ui;

/** Which settings screen SettingsActivity opens. */
public enum MenuTag {
    SETTINGS
}
