/*
 * Stores emulator display, on-screen control, floating-window, system-info, translation and
 * cloud-state options in one private SharedPreferences file, behind a lazily created singleton.
 * Each getter reads through getPrefs with a fixed default. Each setter queues its change on one
 * shared Editor and calls apply, which writes asynchronously. The App context must be available
 * before the first read or write, since both helpers create their objects on first use.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvinor.library.App;
import com.norvinor.library.bean.SystemInfoItem;

import java.util.Set;

public class AppPrefs
{
    /**
     * Both fields are filled on first use and then reused for the life of the singleton.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SharedPreferences getPrefs()
    {
        if (prefs == null)
        {
            prefs = App.getContext().getSharedPreferences("aiwu_simulator_other", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * One Editor is reused for every write, so any removals or puts queued earlier are committed
     * by whichever apply runs next. clearSettings relies on this: its loop queues removals on this
     * editor, and the later apply commits them.
     */
    private SharedPreferences.Editor editor()
    {
        if (editor == null)
        {
            editor = getPrefs().edit();
        }
        return editor;
    }

    private AppPrefs()
    {
    }

    /**
     * The holder class is only loaded here, so the instance is created on the first call and then
     * shared.
     */
    public static AppPrefs getInstance()
    {
        return SingletonHolder.instance;
    }

    public void setExpandToCutout(boolean expandToCutout)
    {
        editor().putBoolean("expand_to_cutout", expandToCutout).apply();
    }

    public boolean isExpandToCutout()
    {
        return getPrefs().getBoolean("expand_to_cutout", false);
    }

    public void setOnScreenControlsHapticFeedback(boolean onScreenControlsHapticFeedback)
    {
        editor().putBoolean("on_screen_controls_haptic_feedback", onScreenControlsHapticFeedback).apply();
    }

    public boolean isOnScreenControlsHapticFeedback()
    {
        return getPrefs().getBoolean("on_screen_controls_haptic_feedback", false);
    }

    public void setOnScreenControlsDisable(boolean onScreenControlsDisable)
    {
        editor().putBoolean("on_screen_controls_disable", onScreenControlsDisable).apply();
    }

    /**
     * The default is chosen by the caller instead of being fixed, so callers can vary it per
     * situation.
     */
    public boolean isOnScreenControlsDisable(boolean defaultValue)
    {
        return getPrefs().getBoolean("on_screen_controls_disable", defaultValue);
    }

    public void setOnScreenTouchDisable(boolean onScreenTouchDisable)
    {
        editor().putBoolean("on_screen_touch_disable", onScreenTouchDisable).apply();
    }

    public boolean isOnScreenTouchDisable(boolean defaultValue)
    {
        return getPrefs().getBoolean("on_screen_touch_disable", defaultValue);
    }

    /**
     * The argument is stored as is under auto_hide_controls; true means the key reads back true.
     */
    public void setAutoHideControls(boolean showControls)
    {
        editor().putBoolean("auto_hide_controls", showControls).apply();
    }

    public boolean isAutoHideControls()
    {
        return getPrefs().getBoolean("auto_hide_controls", false);
    }

    public void setDpadOnlyFourDirections(boolean dpadOnlyFourDirections)
    {
        editor().putBoolean("dpad_only_four_directions", dpadOnlyFourDirections).apply();
    }

    public boolean isDpadOnlyFourDirections()
    {
        return getPrefs().getBoolean("dpad_only_four_directions", false);
    }

    public void setFloatWindowShow(boolean show)
    {
        editor().putBoolean("float_window_setting_window_show", show).apply();
    }

    /**
     * Unlike most flags here, it defaults to true, as do isNoTouchAutoHideControls and
     * isSystemInfoFloatWindowShow.
     */
    public boolean isFloatWindowShow()
    {
        return getPrefs().getBoolean("float_window_setting_window_show", true);
    }

    public void setNoTouchAutoHideControls(boolean hide)
    {
        editor().putBoolean("no_touch_auto_hide_controls", hide).apply();
    }

    public boolean isNoTouchAutoHideControls()
    {
        return getPrefs().getBoolean("no_touch_auto_hide_controls", true);
    }

    /**
     * Stored as a single string; the format of the id list is left to the caller.
     */
    public void setFloatWindowSort(String ids)
    {
        editor().putString("float_window_setting_sort", ids).apply();
    }

    public String getFloatWindowSort()
    {
        return getPrefs().getString("float_window_setting_sort", "");
    }

    public void setFloatWindowSettingDisable(Set<String> ids)
    {
        editor().putStringSet("float_window_setting_disable", ids).apply();
    }

    public Set<String> getFloatWindowSettingDisable()
    {
        // Returns null, not an empty set, when nothing has been stored, so callers must check for
        // null.
        return getPrefs().getStringSet("float_window_setting_disable", null);
    }

    public void setSystemInfoFloatWindowShow(boolean show)
    {
        editor().putBoolean("system_info_float_window_show", show).apply();
    }

    public boolean isSystemInfoFloatWindowShow()
    {
        return getPrefs().getBoolean("system_info_float_window_show", true);
    }

    public void setSystemInfoItemSort(String ids)
    {
        editor().putString("system_info_item_sort", ids).apply();
    }

    public String getSystemInfoItemSort()
    {
        return getPrefs().getString("system_info_item_sort", "");
    }

    /**
     * Each enum constant gets its own key built from its name(), for example an item named CPU
     * uses system_info_item_enable_CPU, so renaming a constant orphans its stored value.
     */
    public void setSystemInfoItemEnabled(SystemInfoItem item, boolean show)
    {
        editor().putBoolean("system_info_item_enable_" + item.name(), show).apply();
    }

    public boolean isSystemInfoItemEnabled(SystemInfoItem item, boolean defaultValue)
    {
        return getPrefs().getBoolean("system_info_item_enable_" + item.name(), defaultValue);
    }

    public void setTranslateEnabled(boolean enable)
    {
        editor().putBoolean("translate_enable", enable).apply();
    }

    public boolean isTranslateEnabled()
    {
        return getPrefs().getBoolean("translate_enable", false);
    }

    public void setTranslateAppId(String appId)
    {
        editor().putString("translate_app_id", appId).apply();
    }

    public String getTranslateAppId()
    {
        return getPrefs().getString("translate_app_id", "");
    }

    public void setTranslateAppSecret(String appSecret)
    {
        editor().putString("translate_app_secret", appSecret).apply();
    }

    public String getTranslateAppSecret()
    {
        return getPrefs().getString("translate_app_secret", "");
    }

    public void setTranslateResultLayout(int translateResultLayout)
    {
        editor().putInt("translate_result_layout", translateResultLayout).apply();
    }

    public int getTranslateResultLayout()
    {
        // Defaults to 1 when unset, while the upload type below defaults to 0.
        return getPrefs().getInt("translate_result_layout", 1);
    }

    public void setVipCloudStateUploadType(int uploadType)
    {
        editor().putInt("vip_cloud_state_upload_type", uploadType).apply();
    }

    public int getVipCloudStateUploadType()
    {
        return getPrefs().getInt("vip_cloud_state_upload_type", 0);
    }

    /**
     * Works on any caller-supplied key in the same file, returning false when the key is absent.
     */
    public boolean isFlagSet(String flag)
    {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * There is no matching disable; a flag set here stays true until its key is removed.
     */
    public void enableFlag(String flag)
    {
        editor().putBoolean(flag, true).apply();
    }

    /**
     * Resets listed options to their defaults by removing their keys, so the getters fall back to
     * their defaults. Keys not listed here, such as translate_app_id, translate_app_secret and
     * other flags from enableFlag, stay stored.
     */
    public void clearSettings()
    {
        // Every enum value is covered, so per-item keys are cleared even for items never set.
        for (SystemInfoItem item : SystemInfoItem.values())
        {
            editor().remove("system_info_item_enable_" + item.name());
        }
        // A single apply commits both these removals and those queued by the loop above on the
        // same editor.
        editor()
                .remove("expand_to_cutout")
                .remove("on_screen_controls_haptic_feedback")
                .remove("translate_enable").remove("translate_result_layout")
                .remove("on_screen_controls_disable")
                .remove("on_screen_touch_disable")
                .remove("auto_hide_controls")
                .remove("no_touch_auto_hide_controls")
                .remove("dpad_only_four_directions")
                .remove("float_window_setting_window_show")
                .remove("float_window_setting_sort")
                .remove("float_window_setting_disable")

                .remove("system_info_float_window_show")
                .remove("system_info_item_sort")
                .remove("vip_cloud_state_upload_type")
                .remove("ignore_vip_cloud_state_tip")
                .remove("ignore_cloud_state_lock_tip")
        .apply();
    }

    /**
     * Holder idiom: the JVM initialises the static field once, when getInstance first touches this
     * class.
     */
    private abstract static class SingletonHolder
    {
        private static AppPrefs instance = new AppPrefs();
    }
}
