/*
 * Declares two native methods backed by the AiWuNative library, which the static initializer loads
 * when the class is first initialized.
 */
package com.norvinor.library;

import android.content.Context;

public abstract class NativeLibrary {

    public static native String getKey(Context context, String filePath);

    public static native String wlbHt(String rootDirPath, long cheatId);

    static {
        System.loadLibrary("AiWuNative");
    }

}
