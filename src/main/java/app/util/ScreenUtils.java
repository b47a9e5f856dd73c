/*
 * Screen measurement helpers: dp-to-pixel conversion from the system density, display size in
 * pixels, and orientation checks for either the application or a given context.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import com.norvinor.library.App;

public abstract class ScreenUtils {

    /**
     * 把dp值转换为px值
     * @param dp dp值
     * @return 返回转换后的px值
     */
    public static int dpToPx(float dp) {
        // Uses the system display metrics rather than any particular context. Adding 0.5 before
        // truncation rounds to the nearest pixel; for example 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取屏幕高度
     * @return 返回屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager manager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(manager == null){
            // -1 signals that there is no window service; callers that multiply it by a ratio end
            // up with a size of zero or below.
            return -1;
        }
        Point point = new Point();
        // The size follows the current rotation, so width and height swap when the device turns.
        manager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * 获取屏幕宽度
     * @return 返回屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager manager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(manager == null){
            return -1;
        }
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static boolean isLandscape() {
        // Reads the application's configuration, whereas isContextLandscape reads the given
        // context's own configuration, which can differ for an activity.
        return App.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isContextLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
