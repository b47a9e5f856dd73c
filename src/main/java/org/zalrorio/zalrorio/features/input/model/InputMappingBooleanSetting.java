package org.zalrorio.zalrorio.features.input.model;

import org.zalrorio.zalrorio.features.input.model.controlleremu.NumericSetting;

/** An on/off option of an emulated controller, read like the other settings. */
public final class InputMappingBooleanSetting {
    private final NumericSetting setting;

    public InputMappingBooleanSetting(NumericSetting setting) {
        this.setting = setting;
    }

    public boolean getBoolean() {
        return setting.getBooleanValue();
    }
}
