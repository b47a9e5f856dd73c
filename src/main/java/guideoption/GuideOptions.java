package guideoption;

import android.graphics.Color;

/**
 * What a guide shows: its layout over a background colour, and whether a tap closes it.
 */
public class GuideOptions {
    private boolean cancelable = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int layoutRes;

    public static GuideOptions create() {
        return new GuideOptions();
    }

    public GuideOptions setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideOptions setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** The layout with the guide's text and pictures. */
    public GuideOptions setMessage(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getMessage() {
        return layoutRes;
    }
}
