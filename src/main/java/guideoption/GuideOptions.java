package guideoption;

import android.graphics.Color;
import android.view.View;

/**
 * What a guide shows: its layout over a background colour, and whether a tap closes it; where:
 * over the activity's content or over a target view, with a ring around a highlighted view.
 */
public class GuideOptions {
    private boolean cancelable = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int layoutRes;
    private View target;
    private View highlightView;
    private int highlightPadding;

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

    public GuideOptions setTarget(View target) {
        this.target = target;
        return this;
    }

    /** Rings the view, padding pixels out from it. */
    public GuideOptions setHighlight(View view, int padding) {
        this.highlightView = view;
        this.highlightPadding = padding;
        return this;
    }

    public View getTarget() {
        return target;
    }

    public View getHighlightView() {
        return highlightView;
    }

    public int getHighlightPadding() {
        return highlightPadding;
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
