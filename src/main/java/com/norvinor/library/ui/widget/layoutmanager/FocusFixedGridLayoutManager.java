package com.norvinor.library.ui.widget.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A vertical grid for key and gamepad navigation: with focusFixed, moving the focus past the
 * first or last row, or past the first or last item, leaves it where it is.
 */
public class FocusFixedGridLayoutManager extends GridLayoutManager {
    private boolean focusFixed;

    public FocusFixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FocusFixedGridLayoutManager setFocusFixed(boolean focusFixed) {
        this.focusFixed = focusFixed;
        return this;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        View item = findContainingItemView(focused);
        if (focusFixed && item != null) {
            int step = direction == View.FOCUS_DOWN ? getSpanCount() : direction == View.FOCUS_UP ? -getSpanCount()
                    : direction == View.FOCUS_RIGHT ? 1 : direction == View.FOCUS_LEFT ? -1 : 0;
            int next = getPosition(item) + step;
            if (step != 0 && (next < 0 || next >= getItemCount())) {
                return focused;
            }
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}
