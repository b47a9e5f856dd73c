/*
 * Sets a layout params object's display-cutout mode field; the caller still has to apply the
 * params to the window.
 */
package com.norvinor.library;

import android.view.WindowManager;

public abstract class CutoutHelper {
    public static void applyCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
