/*
 * Loads drawable resources through the application context and gives them explicit pixel bounds,
 * taken either directly or from dimension resources. Every variant ends in getDrawableWithBounds,
 * which does the loading and sets the bounds.
 */
package app.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.norvinor.library.App;

public abstract class DrawableUtils {

    /**
     * Square bounds: the one size is used for both width and height.
     */
    public static Drawable getDrawable(int resId, int sizePx) {
        return getDrawableWithBounds(resId, sizePx, sizePx);
    }

    public static Drawable getDrawableWithBounds(int resId, int widthPx, int heightPx) {
        Drawable drawable = ContextCompat.getDrawable( App.getContext(), resId);
        // A missing resource yields null, which is returned as is. Otherwise bounds are set,
        // because a freshly loaded drawable has empty bounds and views that draw with the given
        // bounds, such as TextView.setCompoundDrawables, would show nothing.
        if (drawable != null) {
            drawable.setBounds(0, 0, widthPx, heightPx);
        }
        return drawable;
    }

    public static Drawable getDrawableSizedByDimen(int resId, int dimenResId) {
        // getDimensionPixelSize converts the dimen to whole pixels for the current density, and
        // that value is used for both sides.
        int dimenPx = App.getContext().getResources().getDimensionPixelSize(dimenResId);
        return getDrawableWithBounds(resId, dimenPx, dimenPx);
    }

    public static Drawable getDrawableWithDimenBounds(int resId,
                                                      int widthDimenResId,
                                                      int heightDimenResId) {
        int widthPx  = App.getContext().getResources().getDimensionPixelSize(widthDimenResId);
        int heightPx = App.getContext().getResources().getDimensionPixelSize(heightDimenResId);
        return getDrawableWithBounds(resId, widthPx, heightPx);
    }

}
