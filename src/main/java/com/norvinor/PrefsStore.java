/*
 * Wrapper over the app's default SharedPreferences, shared as one instance that the holder idiom
 * creates on the first getInstance call. It stores a quick-switch position as an int, its floating
 * location as an "x_y" string, and a last version code. The prefs and a single Editor are cached
 * on first use, and every write ends with apply, which commits asynchronously.
 */
package com.norvinor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvinor.library.App;

public class PrefsStore {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    /**
     * INSTANCE is built when Holder is first loaded, which happens on the first getInstance call.
     */
    private static abstract class Holder {
        private static final PrefsStore INSTANCE = new PrefsStore();

        static PrefsStore getInstance() {
            return INSTANCE;
        }
    }

    private PrefsStore() {
    }

    /**
     * Cached after the first call, so App.getContext must already return a context by then.
     */
    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        }
        return prefs;
    }

    public static PrefsStore getInstance() {
        return Holder.getInstance();
    }

    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPrefs().edit();
        }
        return editor;
    }

    /**
     * Parses "x_y", e.g. "120_340" gives {120, 340}. A missing key returns null, and a malformed
     * value such as "120" throws inside the try and also yields null.
     */
    public int[] getQuickSwitchLocation() {
        try {
            int[] position = new int[2];
            String location = getPrefs().getString("floating_quick_switch_location", null);
            if (location == null) {
                return null;
            }
            String[] spl = location.split("_");

            position[0] = Integer.parseInt(spl[0]);
            position[1] = Integer.parseInt(spl[1]);

            return position;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getLastVersionCode() {
        return getPrefs().getInt("last_version_code", 0);
    }

    public int getQuickSwitch() {
        return getPrefs().getInt("quick_switch", -1);
    }

    /**
     * -1 marks an unset value and matches the default used by getQuickSwitch.
     */
    public boolean hasQuickSwitch() {
        return getQuickSwitch() != -1;
    }

    public void clearQuickSwitch() {
        getEditor().remove("quick_switch").apply();
    }

    public void clearQuickSwitchLocation() {
        // Unlike clearQuickSwitch, this also drops the quick_switch position along with the
        // location.
        getEditor().remove("floating_quick_switch_location").remove("quick_switch").apply();
    }

    public void saveQuickSwitchLocation(int x, int y) {
        getEditor().putString("floating_quick_switch_location", x + "_" + y).apply();
    }

    public void saveLastVersionCode(int versionCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt("last_version_code", versionCode);
        editor.apply();
    }

    public void saveQuickSwitch(int position) {
        getEditor().putInt("quick_switch", position).apply();
    }
}
