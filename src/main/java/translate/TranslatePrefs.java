/*
 * Reads, writes and removes strings in a private preference file named translate, fetched from the
 * given Context on each call. Writes go through apply, so they are stored in the background while
 * a read right after already sees them in memory.
 */
package translate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The screen translation's own stored values, such as the crop rectangle ("translate_view_location").
 */
public abstract class TranslatePrefs {
    private static final String NAME = "translate";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getTranslation(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putTranslation(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void removeTranslation(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
