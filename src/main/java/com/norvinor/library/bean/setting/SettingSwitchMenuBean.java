/*
 * Describes a two-state menu row built around a Menu, reported as item type 1. Unlike the other
 * setting beans, it does not extend BaseCommonSettingBean and takes its title from the menu. It
 * keeps a label for each state and a flag saying whether the default state is active, which
 * toggleIsDefaultState flips.
 */
package com.norvinor.library.bean.setting;

import com.norvinor.library.bean.Menu;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SettingSwitchMenuBean implements MultiItemEntity {
    private Menu menu;
    private String textDefault;
    private String textNotDefault;
    private boolean isDefaultState;
    /**
     * textOn becomes the default-state label and textOff the other label.
     */
    public SettingSwitchMenuBean(Menu menu, String textOn, String textOff,
                                 boolean isDefaultState) {
        this.menu = menu;
        this.textDefault = textOn;
        this.textNotDefault = textOff;
        this.isDefaultState = isDefaultState;
    }

    /**
     * Read from the menu on every call, so menu must be non-null.
     */
    public String getTitle() {
        return menu.getName();
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public Menu getMenu() {
        return menu;
    }

    public String getTextDefault() {
        return textDefault;
    }

    public String getTextNotDefault() {
        return textNotDefault;
    }

    public boolean isDefaultState() {
        return isDefaultState;
    }


    public void setDefaultState(boolean defaultState) {
        isDefaultState = defaultState;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setTextDefault(String textDefault) {
        this.textDefault = textDefault;
    }

    public void setTextNotDefault(String textNotDefault) {
        this.textNotDefault = textNotDefault;
    }

    public void toggleIsDefaultState() {
        isDefaultState = !isDefaultState;
    }
}
