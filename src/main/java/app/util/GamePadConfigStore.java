/*
 * Persists gamepad key mappings in SharedPreferences. One shared file holds per-id names, the last
 * used id and a format version marker, while each config id gets its own file named
 * handle_config_<id> that maps key strings to int codes. loadConfig never reads id 0 from storage;
 * it builds that config from KeyEventDispatcher's current map. isVersionOutdated, migrateConfig
 * and markVersionUpdated together let old per-id files be rewritten once. A single lazily created
 * instance reuses one cached editor for the shared file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvinor.library.App;
import com.norvinor.library.KeyEventDispatcher;
import com.norvinor.library.bean.GamePadMapperConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 配置TABLE
 * PRIMARY KEY id (sp表名)： data类型:int  0：内置 default配置 其他：用户自定义配置
 */
public class GamePadConfigStore {
    /**
     * Log tag passed to Logger.infoWithTag in saveConfig.
     */
    private static final String TAG = "b2.m";
    private SharedPreferences preferences;
    /**
     * Editor for the shared file, created once and reused; every shown write applies it
     * immediately.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPreferences().edit();
        }
        return editor;
    }

    public static GamePadConfigStore getInstance() {
        return Holder.instance;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = App.getContext().getSharedPreferences("handle_config_preferences", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Returns null when no name was saved for this id.
     */
    public String getConfigName(int configId) {
        return getPreferences().getString("handle_config_name_" + configId, null);
    }

    public GamePadMapperConfig loadConfig(int configId) {
        String sqlName;
        GamePadMapperConfig mapperConfig = null;
        if (configId == 0) {//模拟器产品 默认按键配置 0
            mapperConfig = new GamePadMapperConfig(0);
            // The built-in map is taken from KeyEventDispatcher.getCustomMap, not from any
            // preferences file.
            mapperConfig.keyMap = KeyEventDispatcher.getInstance().getCustomMap();
        } else {
            sqlName = "handle_config_" + configId;
            SharedPreferences sp = App.getContext().getSharedPreferences(sqlName, Context.MODE_PRIVATE);
            // An empty per-id file means no such config, and null is returned; callers must handle
            // that.
            if (!sp.getAll().isEmpty()) {
                mapperConfig = new GamePadMapperConfig(configId);
                //查询数据库 插入到内存
                Set<? extends Map.Entry<String, ?>> entries = sp.getAll().entrySet();
                for (Map.Entry<String, ?> entry : entries) {
                    String key = entry.getKey();
                    // Values are written with putInt, so each is an Integer; any other stored type
                    // would throw ClassCastException here.
                    int code = (int) entry.getValue();
                    mapperConfig.keyMap.put(key, code);
                }
            }
        }
        return mapperConfig;
    }

    public int getLastConfigId() {
        // Falls back to 0, the built-in config, when nothing was saved.
        return getPreferences().getInt("last_config_id", 0);
    }

    /**
     * True when the id has no saved entries. For id 0 this reads a file that loadConfig never
     * uses.
     */
    public boolean isConfigEmpty(int configId) {
        String sqlName = "handle_config_" + configId;
        return App.getContext().getSharedPreferences(sqlName, Context.MODE_PRIVATE).getAll().isEmpty();
    }

    public boolean isVersionOutdated() {
        // A missing value counts as 0, so a fresh install reports outdated until
        // markVersionUpdated stores 1.
        return getPreferences().getInt("lastGamePadMapperVersion", 0) < 1;
    }

    /**
     * Rewrites one per-id file to the newer format. The shared screen-button key is removed first,
     * even when the per-id file turns out to be empty.
     */
    public void migrateConfig(int configId) {
        /**
         * 移除按键配置中的 快捷键配置
         */
        getEditor().remove("handle_config_show_screen_button_" + configId).apply();
        String sqlName = "handle_config_" + configId;
        SharedPreferences sp = App.getContext().getSharedPreferences(sqlName, Context.MODE_PRIVATE);
        if (sp.getAll().isEmpty()) {
            return;
        }
        // Edits queue on a separate editor while the loop walks getAll's entries. Nothing is
        // written until apply, so the loop sees the file as it was.
        SharedPreferences.Editor edit = sp.edit();
        Set<? extends Map.Entry<String, ?>> entries = sp.getAll().entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            String key = entry.getKey();
            int code = (int) entry.getValue();
            // Codes below 100000 are single handle codes. Larger ones carry a second code in their
            // lower five digits, and that remainder is what gets checked; for example 312345 is
            // checked as 12345.
            if (code < 100000) {//handle code
                if (KeyEventDispatcher.isMenuCode(code)) {
                    // For a menu code, keys containing + or - are dropped. A key like "a:b" is
                    // re-saved under "b", the text after its first colon, and the old key is
                    // removed. A key without a colon is left as it is.
                    if (key.contains("+") || key.contains("-")) {
                        edit.remove(key);
                    } else {
                        int index = key.indexOf(":");
                        if (index != -1) {
                            edit.putInt(key.substring(index + 1), code);
                            edit.remove(key);
                        }
                    }
                }
            } else {//合键 handle+keyboard code
                //提升快捷键 禁止以合键方式 配置成系统键
                if (KeyEventDispatcher.isMenuCode(code % 100000)) {
                    edit.remove(key);
                }
            }
        }
        // Added on every migration of a non-empty file, overwriting any existing value under that
        // key.
        edit.putInt("102&103", 913);
        edit.apply();
    }

    public void deleteConfig(int configId) {
        String sqlName = "handle_config_" + configId;
        //删除 按键配置
        SharedPreferences preferences = App.getContext().getSharedPreferences(sqlName, Context.MODE_PRIVATE);
        // The per-id file is emptied in one write, and the name and screen-button keys in the
        // shared file go in a second write.
        preferences.edit().clear().apply();
        //删除 按键配置名
        getEditor()
                .remove("handle_config_name_" + configId)
                .remove("handle_config_show_screen_button_" + configId)
                .apply();
    }

    public void saveConfigName(int configId, String configName) {
        getEditor().putString("handle_config_name_" + configId, configName).apply();
    }

    /**
     * Replaces the whole per-id file: the editor applies clear before the puts, so a config saved
     * with fewer keys loses the old ones. A null map saves nothing.
     */
    public void saveConfig(int configId, HashMap keyMap) {
        if (keyMap == null) {
            return;
        }
        String sqlName = "handle_config_" + configId;
        SharedPreferences.Editor edit = App.getContext().getSharedPreferences(sqlName, Context.MODE_PRIVATE).edit();
        edit.clear();
        Set<Map.Entry<String, Integer>> entries = keyMap.entrySet();
        for (Map.Entry<String, Integer> entry : entries) {
            String key = entry.getKey();
            // The raw map is unboxed here, so a null value throws NullPointerException and a
            // non-Integer value throws ClassCastException, aborting the save before apply.
            int code = entry.getValue();
            // Null or empty keys are skipped rather than stored.
            if (!TextUtils.isEmpty(key)) {
                Logger.infoWithTag(TAG,"save " + key + "->" + code);
                edit.putInt(key, code);
            }
        }
        edit.apply();
    }

    public void saveLastConfigId(int configId) {
        getEditor().putInt("last_config_id", configId).apply();
    }

    public void markVersionUpdated() {
        // Stores 1, the value isVersionOutdated compares against.
        getEditor().putInt("lastGamePadMapperVersion", 1).apply();
    }

    /**
     * Holder is initialised on the first getInstance call, so the JVM's class initialisation
     * creates the instance lazily and only once.
     */
    private static abstract class Holder {
        private static GamePadConfigStore instance = new GamePadConfigStore();
    }

    private GamePadConfigStore() {
    }
}
