/*
 * Holds one gamepad key-mapping profile: an id, an in-use flag and a map from key strings to
 * integers. getName prefers a name from the shared config store, and multiHandle scans the key
 * strings for particular shapes.
 */
package com.norvinor.library.bean;

import android.text.TextUtils;

import app.util.GamePadConfigStore;

import com.norvinor.library.App;
import com.norvinor.StringResourceIds;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class GamePadMapperConfig implements Serializable {

    private int id;

    private boolean using;

    /**
     * Public and created non-null, but callers may replace it, which is why multiHandle checks for
     * null.
     */
    public HashMap<String, Integer> keyMap = new HashMap<>();

    public GamePadMapperConfig(int id) {
        this.id = id;
    }

    /**
     * A non-empty custom name from GamePadConfigStore takes priority. Otherwise id 0 gets a fixed
     * literal in front of the label, and any other id gets the label followed by the id, e.g. id 3
     * gives the label then "3".
     */
    public String getName() {
        String customName = GamePadConfigStore.getInstance().getConfigName(id);
        if (!TextUtils.isEmpty(customName)) {
            return customName;
        }
        String emuLibMenuGamepadMapper = App.getContext().getString(StringResourceIds.emu_lib_menu_gamepad_mapper);
        if (id == 0) {
            return "默认" + emuLibMenuGamepadMapper;
        }
        return emuLibMenuGamepadMapper + id;
    }

    /**
     * Returns true at the first key that splits on ':' into three parts, or into two parts with no
     * '+' or '-'. E.g. "96:1" returns true, while "96:+1" and a plain "96" are skipped. The break
     * only leaves the switch, so the scan continues with the next key.
     */
    public boolean multiHandle() {
        if (keyMap != null) {
            Iterator<String> iterator = keyMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String[] splitKeyCodeAndMetaState = key.split(":");
                switch (splitKeyCodeAndMetaState.length) {
                    case 3:
                        return true;
                    case 2:
                        if (key.contains("+") || key.contains("-")) {
                            break;
                        } else {
                            return true;
                        }
                }
            }
        }
        return false;
    }


    public GamePadMapperConfig(boolean using, int id) {
        this.using = using;
        this.id = id;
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
