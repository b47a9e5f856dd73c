/*
 * Represents one entry in the list of operate configs: an id and an in-use flag. Its display name
 * is either a stored custom name or one built from the id.
 */
package com.norvinor.library.bean;

import android.text.TextUtils;

import app.util.SimulatorConfigStore;

import com.norvinor.library.App;
import com.norvinor.StringResourceIds;

import java.io.Serializable;

/**
 * 操作配置集合项
 */
public class OperateConfigItemBean implements Serializable {
    private boolean using;

    private int id;

    public OperateConfigItemBean(boolean using, int id) {
        this.using = using;
        this.id = id;
    }

    /**
     * A non-empty name stored in SimulatorConfigStore wins. Otherwise ids below 11 get the
     * landscape label, and other ids get the portrait label with 10 subtracted. For example, id 3
     * gives landscape plus "3", id 13 gives portrait plus "3", and id 0 or 21 gives "默认" plus the
     * label.
     */
    public String getName() {
        String name = SimulatorConfigStore.getInstance().getOperateConfigName(id);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        int num = id;
        String type;
        if (id < 11) {
            type = App.getContext().getString(StringResourceIds.emu_lib_config_landscape);
        } else {
            type = App.getContext().getString(StringResourceIds.emu_lib_config_portrait);
            num -= 10;
        }
        switch (num) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return type + num;
            default:
                return "默认" + type;
        }

    }

    public int getId() {
        return id;
    }

    public boolean isUsing() {
        return using;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
}
