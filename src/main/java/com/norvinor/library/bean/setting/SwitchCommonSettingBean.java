/*
 * Describes an on/off setting row, reported as item type 2, that keeps the switch state and the
 * two labels shown for it.
 */
package com.norvinor.library.bean.setting;

import com.norvinor.StringResourceIds;
import com.norvinor.library.App;

public class SwitchCommonSettingBean extends BaseCommonSettingBean {


    private boolean isOn;

    private String textOn;

    private String textOff;

    /**
     * The shorter constructors chain into the four-argument one, passing null summary and
     * extraObject.
     */
    public SwitchCommonSettingBean(String title, boolean isOn) {
        this(title, null, isOn);
    }

    public SwitchCommonSettingBean( String title, String summary, boolean isOn) {
        this(title, summary, null, isOn);
    }


    public SwitchCommonSettingBean( String title, String summary, Object extraObject, boolean isOn) {
        super(title, summary, extraObject);
        this.isOn = isOn;
        // The default labels come from string resources through App's context, so that context
        // must be ready before any instance is built. setTextOn and setTextOff can replace them
        // later.
        this.textOn = App.getContext().getString(StringResourceIds.emu_lib_on_zh);
        this.textOff = App.getContext().getString(StringResourceIds.emu_lib_off_zh);
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public String getTextOff() {
        return textOff;
    }

    public String getTextOn() {
        return textOn;
    }

    public boolean isOn() {
        return isOn;
    }


    public void setOn(boolean on) {
        isOn = on;
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
    }
}
