package guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import guideoption.GuideOptions;
import guideview.GuideDialog;

/**
 * One-time guides. Each label counts how often its guide was seen (GuideDialog.show, stop);
 * shouldShow offers it until that reaches the given number. A guide built while one of a higher
 * priority shows is not shown.
 */
public class GuideHelper {
    private static GuideDialog current;
    private final Activity activity;
    private String key;
    private int priority;
    private GuideOptions options = GuideOptions.create();

    private GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public static GuideHelper with(Activity activity) {
        return new GuideHelper(activity);
    }

    public static boolean shouldShow(Context context, String label, int times) {
        return prefs(context).getInt(label, 0) < times;
    }

    public static void markShown(Context context, String label) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(label, prefs.getInt(label, 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("guide", Context.MODE_PRIVATE);
    }

    public GuideHelper setKey(String key) {
        this.key = key;
        return this;
    }

    public GuideHelper setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public GuideHelper setOptions(GuideOptions options) {
        this.options = options;
        return this;
    }

    public GuideDialog build() {
        GuideDialog dialog = new GuideDialog(activity, key, priority, options);
        if (current == null || !current.isActive() || current.getPriority() <= priority) {
            dialog.show();
            current = dialog;
        }
        return dialog;
    }
}
