/*
 * Shows short toasts from any thread, always displaying them on the main thread and replacing the
 * previous toast. Calls made off the main thread are posted to App's main handler. As a result,
 * currentToast is only read and written on the main thread, where the cancel-then-show swap
 * happens.
 */
package app.util;

import android.os.Looper;
import android.widget.Toast;

import com.norvinor.library.App;

/**
 * Toast工具类
 */
public abstract class ToastUtils {

    /**
     * The last toast shown; it is cancelled before the next one appears, so messages replace each
     * other instead of queuing.
     */
    private static Toast currentToast;

    public static boolean isMainThread(){
        // Compares loopers; a thread without a looper gets null here and counts as off the main
        // thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void showToast(int resId){
        if (!isMainThread()) {
            // The posted runnable runs later, after any work already queued on the main thread.
            App.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showResToastNow(resId);
                }
            });
        }else {
            showResToastNow(resId);
        }
    }

    public static void showToast(CharSequence message){
        if (!isMainThread()) {
            App.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showTextToastNow(message);
                }
            });
        }else {
            showTextToastNow(message);
        }
    }

    private static void showResToastNow(int resId) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        // Built with the application context, so no activity context is needed.
        currentToast = Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    private static void showTextToastNow(CharSequence message) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
