/*
 * A builder collects the label, priority and options, and build creates the GuideDialog. One
 * static current guide is shared by all helpers and arbitrates between them. build shows the new
 * guide only if nothing is showing or the showing guide's priority is not higher. It then makes
 * the new guide current and clears that again when the owning activity is destroyed. Counts live
 * in a private "guide" preferences file keyed by label.
 */
package guide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import guideoption.GuideOptions;
import guideview.GuideDialog;

/**
 * One-time guides. Each label counts how often its guide was seen (GuideDialog.show, stop);
 * shouldShow offers it until that reaches the given number. A guide built while one of a higher
 * priority shows is not shown.
 */
public class GuideHelper {
    /**
     * Cleared only by the destroy callback, so a dismissed guide can stay here with isActive
     * false.
     */
    private static GuideDialog current;
    private final Activity activity;
    /**
     * Becomes the dialog's label, which is also the preferences key its count is stored under.
     */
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
        // Example: times 1 offers the guide until the first markShown; times 0 never offers it.
        return prefs(context).getInt(label, 0) < times;
    }

    public static void markShown(Context context, String label) {
        SharedPreferences prefs = prefs(context);
        // apply writes to disk later, but the in-memory value changes at once, so a following
        // shouldShow sees the new count.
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
        // Equal priority wins: a priority 2 guide shows over a showing priority 2 guide but not
        // over a priority 3 one. The earlier guide is not removed here.
        if (current == null || !current.isActive() || current.getPriority() <= priority) {
            dialog.show();
            current = dialog;
            releaseOnDestroy(activity, dialog);
        }
        // Returned even when not shown; its isActive is then false.
        return dialog;
    }

    private static void releaseOnDestroy(final Activity owner, final GuideDialog dialog) {
        // Registered on the Application, which outlives the activity; the callback removes itself,
        // so each shown guide adds one.
        final Application app = owner.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            @Override public void onActivityDestroyed(Activity a) {
                // Destruction of any other activity is ignored.
                if (a != owner) return;
                // Left alone if a later guide has already replaced it.
                if (current == dialog) current = null;
                app.unregisterActivityLifecycleCallbacks(this);
            }
        });
    }
}
