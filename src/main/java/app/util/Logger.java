/*
 * Thin wrappers around android.util.Log that write only when
 * EmulatorSettingsManager.isSyncEnabled() returns true. The methods without a tag argument build
 * one from the calling frame through callerTag.
 */
package app.util;

import android.text.TextUtils;

import com.norvinor.library.EmulatorSettingsManager;

import java.util.Locale;

/**
 * 日志工具类
 */
public abstract class Logger {

    public static void error(String msg){
        errorWithTag(callerTag(), msg);
    }

    public static void errorWithTag(String tag, String msg){
        if(EmulatorSettingsManager.isSyncEnabled()){
            android.util.Log.e(tag, msg);
        }
    }

    public static void debug(String msg){
        debugWithTag(callerTag(), msg);
    }

    public static void info(String msg){
        infoWithTag(callerTag(), msg);
    }

    public static void infoWithTag(String tag, String msg){
        if(EmulatorSettingsManager.isSyncEnabled()){
            android.util.Log.i(tag, msg);
        }
    }

    public static void debugWithTag(String tag, String msg){
        if(EmulatorSettingsManager.isSyncEnabled()){
            android.util.Log.d(tag, msg);
        }
    }

    /**
     * 获取调用者的TAG
     */
    private static String callerTag() {
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        // Index 4 skips the stack-trace frames, callerTag itself and the public logging method
        // that called it, landing on that method's caller. Calling callerTag from a different
        // depth would name the wrong frame.
        StackTraceElement e = stackElements[4];
        String className = e.getClassName();
        // Strips the package, so a.b.Foo becomes Foo. A name without dots stays whole, because
        // lastIndexOf returns -1 and +1 gives 0.
        className = className.substring(className.lastIndexOf(".") + 1);
        // Example result: Foo.onCreate(L:42). The locale only affects how the line number's digits
        // are formatted.
        String tag =String.format(Locale.CHINA,"%s.%s(L:%d)", className, e.getMethodName(), e.getLineNumber());
        // The checked value is a non-empty literal, so every tag gets the simulator: prefix.
        if(!TextUtils.isEmpty("simulator")){
            tag = "simulator:"+tag;
        }
        return tag;
    }
}
