package com.norvinor.library.ui.widget.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A list for key and gamepad navigation: with focusFixed, moving the focus past the first or last
 * item leaves it where it is instead of letting it jump out of the list. An OnFocusSearchListener is
 * asked first (with position -1 when no item is left that way) and may name the view to go to.
 */
public class FocusFixedLinearLayoutManager extends LinearLayoutManager {
    private boolean focusFixed;
    private OnFocusSearchListener onFocusSearchListener;

    public FocusFixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusFixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FocusFixedLinearLayoutManager setFocusFixed(boolean focusFixed) {
        this.focusFixed = focusFixed;
        return this;
    }

    public FocusFixedLinearLayoutManager setOnFocusSearchListener(OnFocusSearchListener listener) {
        this.onFocusSearchListener = listener;
        return this;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        View item = findContainingItemView(focused);
        if (item == null) {
            return super.onInterceptFocusSearch(focused, direction);
        }
        int position = getPosition(item);
        int step = getStep(direction);
        int next = position + step;
        boolean outside = step != 0 && (next < 0 || next >= getItemCount());
        if (onFocusSearchListener != null) {
            View view = onFocusSearchListener.onFocusSearch(outside ? -1 : next, focused, direction);
            if (view != null) {
                return view;
            }
        }
        if (focusFixed && outside) {
            return focused;
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

    private int getStep(int direction) {
        boolean vertical = getOrientation() == VERTICAL;
        int sign = getReverseLayout() ? -1 : 1;
        if (direction == (vertical ? View.FOCUS_DOWN : View.FOCUS_RIGHT)) {
            return sign;
        }
        if (direction == (vertical ? View.FOCUS_UP : View.FOCUS_LEFT)) {
            return -sign;
        }
        return 0;
    }

    public interface OnFocusSearchListener {
        View onFocusSearch(int position, View focused, int direction);
    }
}
