package com.norvinor.library.ui.widget.layoutmanager;

import android.content.Context;
import android.graphics.Rect;

/**
 * A focus-fixed vertical list whose measured height holds at most maxLines rows (the height of
 * the first row each); longer lists scroll.
 */
public class MaxLinesFocusFixedLinearLayoutManager extends FocusFixedLinearLayoutManager {
    private int maxLines;

    public MaxLinesFocusFixedLinearLayoutManager(Context context) {
        super(context);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
        if (maxLines > 0 && getChildCount() > maxLines) {
            childrenBounds.bottom = childrenBounds.top + getDecoratedMeasuredHeight(getChildAt(0)) * maxLines;
        }
        super.setMeasuredDimension(childrenBounds, widthSpec, heightSpec);
    }
}
