/*
 * Answers false below Android 9 or when the activity has no window. Otherwise it asks the decor
 * view's root insets, which are null until the view is attached, so a call made too early reads as
 * no cutout.
 */
package util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the activity's screen has a display cutout (Android 9 and later).
 */
public abstract class CutoutDetector {
    public static boolean hasCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
