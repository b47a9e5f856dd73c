/*
 * Stores on-screen control layouts and editing preferences in one SharedPreferences file, through
 * a lazily created singleton and a reused editor. Layouts are indexed by position: positions up to
 * 10 count as landscape and higher ones as portrait. Each position keeps a JSON string under
 * operateConfig_<pos> and a name under operateConfigName_<pos>. Besides the last used position,
 * the class tracks the last landscape and last portrait positions separately, and clearLastConfig
 * removes these together. Screen locations are saved as "x_y" strings and parsed back into arrays,
 * with null returned for missing or unreadable data.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvinor.library.App;

/**
 * 虚拟按键配置
 */
public class SimulatorConfigStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Default for lastConfigPosition; nothing in this class changes it from 0.
     */
    private int defaultConfigPosition = 0;

    /**
     * 上次配置的位置
     *
     * @param type type
     */
    public void saveLastConfigPosition(int type) {
        // Makes three separate writes in order: the general last position, then either the
        // landscape or the portrait one. Example: 3 updates lastLandscapeConfigPosition, while 21
        // updates lastPortraitConfigPosition.
        getEditor().putInt("lastConfigPosition", type).apply();
        if (type <= 10) {//横屏配置文件
            saveLandscapeConfigPosition(type);
        } else {
            savePortraitConfigPosition(type);
        }
    }

    /**
     * 上次横屏配置的位置
     *
     * @param type 配置位置
     */
    private void saveLandscapeConfigPosition(int type) {
        getEditor().putInt("lastLandscapeConfigPosition", type).apply();
    }

    /**
     * 上次竖屏配置的位置
     *
     * @param type 配置位置
     */
    private void savePortraitConfigPosition(int type) {
        getEditor().putInt("lastPortraitConfigPosition", type).apply();
    }

    public void saveOperateConfig(int position, String jsonConfig) {
        getEditor().putString("operateConfig_" + position, jsonConfig).apply();
    }

    public void saveFloatWindowLocation(float x, float y) {
        // Float text always has a decimal point: x 12.5 and y 300 become "12.5_300.0", which
        // getFloatWindowLocation splits back apart on the underscore.
        getEditor().putString("systemInfoFloatWindowsLocation", x + "_" + y).apply();
    }

    public String getOperateConfigName(int position) {
        return getPreferences().getString("operateConfigName_" + position, null);
    }

    public int getDefaultConfigPosition() {
        return defaultConfigPosition;
    }

    public int getEditGridAlignmentNum() {
        // Returns 20 when never set or after resetEditGridSettings.
        return getPreferences().getInt("editGridAlignmentNum", 20);
    }

    /**
     * 上次保存的位置
     */
    public int[] getFastLocation() {
        // A missing value returns null. A value without two integer parts throws inside the try
        // and also yields null. Example: "120_48" gives {120, 48}.
        try {
            int[] loc = new int[2];
            String fastLocation = getPreferences().getString("fastLocation", null);
            if (fastLocation == null) {
                return null;
            }
            String[] split = fastLocation.split("_");
            loc[0] = Integer.parseInt(split[0]);
            loc[1] = Integer.parseInt(split[1]);
            return loc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getLastConfigPosition() {
        return getPreferences().getInt("lastConfigPosition", defaultConfigPosition);
    }

    /**
     * The defaults 0 and 21 fall on the landscape and portrait sides of the position split,
     * respectively.
     */
    public int getLastLandscapeConfigPosition() {
        return getPreferences().getInt("lastLandscapeConfigPosition", 0);
    }

    public int getLastPortraitConfigPosition() {
        return getPreferences().getInt("lastPortraitConfigPosition", 21);
    }

    public String getOperateConfig(int type) {
        return getPreferences().getString("operateConfig_" + type, null);
    }

    /**
     * 系统信息悬浮窗位置
     *
     * @return the float window location
     */
    public float[] getFloatWindowLocation() {
        // Same parsing as getFastLocation but with floats; missing or malformed data returns null
        // instead of throwing.
        try {
            float[] loc = new float[2];
            String location = getPreferences().getString("systemInfoFloatWindowsLocation", null);
            if (location == null) {
                return null;
            }
            String[] split = location.split("_");
            loc[0] = Float.parseFloat(split[0]);
            loc[1] = Float.parseFloat(split[1]);
            return loc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isEditGridAlignmentEnabled() {
        return getPreferences().getBoolean("editGridAlignmentEnable", true);
    }

    public boolean isBtnAlphaOutdated() {
        // A stored value below 2, including the missing default of 0, means outdated until
        // markBtnAlphaUpdated writes 2.
        return getPreferences().getInt("lastBtnAlphaVersion", 0) < 2;
    }

    /**
     * 清除上次保存的位置
     */
    public void clearFastLocation() {
        getEditor().remove("fastLocation").apply();
    }

    /**
     * 清除上次使用的配置
     * ①：上次配置的名字
     * ②：上次配置的类型（横竖屏）
     * ③：上次具体的配置
     */
    public void clearLastConfig() {
        // The position is read before anything is removed, so its layout, its name and the
        // matching side marker can all be found.
        int lastConfigPosition = getLastConfigPosition();
        SharedPreferences.Editor editor = getEditor()
                .remove("lastConfigPosition")
                .remove("operateConfig_" + lastConfigPosition)
                .remove("operateConfigName_" + lastConfigPosition);
        // Only the side marker that still points at this position is removed. With nothing saved,
        // both lastConfigPosition and the landscape marker default to 0, so the landscape branch
        // runs and removes an absent key.
        if (lastConfigPosition == getLastLandscapeConfigPosition()) {
            editor.remove("lastLandscapeConfigPosition");
        } else if (lastConfigPosition == getLastPortraitConfigPosition()) {
            editor.remove("lastPortraitConfigPosition");
        }
        editor.apply();
    }

    public void clearOperateConfig(int position) {
        getEditor()
                .remove("operateConfig_" + position)
                .remove("operateConfigName_" + position)
                .apply();
    }

    public void resetEditGridSettings() {
        // Removing these keys brings back the getters' defaults: alignment on, a grid value of 20,
        // and no saved locations.
        getEditor()
                .remove("fastLocation")
                .remove("systemInfoFloatWindowsLocation")
                .remove("editGridAlignmentEnable")
                .remove("editGridAlignmentNum")
                .apply();
    }

    public void markBtnAlphaUpdated() {
        getEditor().putInt("lastBtnAlphaVersion", 2).apply();
    }

    public void saveOperateConfigName(int pos, String configName) {
        getEditor().putString("operateConfigName_" + pos, configName).apply();
    }

    public void setEditGridAlignmentEnable(boolean isEnable) {
        getEditor().putBoolean("editGridAlignmentEnable", isEnable).apply();
    }

    public void setEditGridAlignmentNum(int num) {
        getEditor().putInt("editGridAlignmentNum", num).apply();
    }

    /**
     * 储存上次的位置
     */
    public void saveFastLocation(int x, int y) {
        getEditor().putString("fastLocation", x + "_" + y).apply();
    }

    private SimulatorConfigStore() {
    }

    public static SimulatorConfigStore getInstance() {
        return Holder.instance;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = App.getContext().getSharedPreferences("aiwu_simulator", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * One editor is kept for the instance's lifetime; every shown caller applies right after its
     * edits, so no changes stay pending between calls.
     */
    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPreferences().edit();
        }
        return editor;
    }


    /**
     * The instance is created on the first getInstance call, through class initialisation of
     * Holder.
     */
    private static abstract class Holder {
        private static SimulatorConfigStore instance = new SimulatorConfigStore();
    }
}
