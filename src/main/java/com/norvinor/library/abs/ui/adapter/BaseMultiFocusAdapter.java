/*
 * Tracks keyboard or remote focus inside adapter items and puts it back after the data changes.
 * When a holder is created, every focusable descendant of its item view gets a focus listener. The
 * listener records the focused raw adapter position and view id, then calls the onFocusGained or
 * onFocusLost hook with the data position. A data observer shifts the stored position when items
 * are inserted or removed and, after each change, posts a one-shot request that focuses the stored
 * view id at the next global layout. requestItemFocus posts the same kind of request on demand.
 * Requests need an attached RecyclerView, which this class keeps only between attach and detach.
 */
package com.norvinor.library.abs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiFocusAdapter<T, K extends BaseViewHolder> extends BaseCheckQuickAdapter<T, K> {
    private static final String TAG = BaseMultiFocusAdapter.class.getCanonicalName();

    protected RecyclerView recyclerView;
    protected RecyclerView.AdapterDataObserver focusObserver;
    /**
     * Raw adapter position, including headers, of the last focused view; -1 means none.
     */
    private int focusedPosition = -1;
    /**
     * View id used to re-find the focused view after a change; -1 disables restoring focus.
     */
    private int focusedViewId = -1;

    public BaseMultiFocusAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // The focus observer is registered here, registered again on a later attach, and
        // unregistered in onDetachedFromRecyclerView.
        registerFocusObserver();
    }

    public BaseMultiFocusAdapter(int layoutResId) {
        super(layoutResId);
        registerFocusObserver();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The observer is registered again only after a detach has cleared it, so the first attach
        // does not register it a second time.
        if (focusObserver == null) {
            registerFocusObserver();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (focusObserver != null) {
            unregisterAdapterDataObserver(focusObserver);
            focusObserver = null;
        }
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder = super.onCreateViewHolder(parent, viewType);
        // Only child views are scanned, so the item view itself never gets a listener here, and an
        // item view that is not a ViewGroup gets none at all.
        if (holder.itemView instanceof ViewGroup) {
            ArrayList<View> focusableViews = new ArrayList<>();
            collectFocusableViews(focusableViews, (ViewGroup) holder.itemView);
            if (!focusableViews.isEmpty()) {
                for (View view : focusableViews) {
                    // The lambda keeps the holder, so the position is read when focus changes, not
                    // when the holder is bound. Any focus listener already set on these views is
                    // replaced.
                    view.setOnFocusChangeListener((v, hasFocus) -> {
                        onItemViewFocusChange(holder, v, hasFocus);
                    });
                }
            }
        }
        return holder;
    }

    public void requestItemFocus(int position, int viewResId) {
        // The touch-mode check is on by default, so nothing is requested while the user is
        // touching the screen.
        requestItemFocusOptional(position, viewResId, true);
    }

    public void requestItemFocusOptional(int position, int viewResId, boolean checkTouchMode) {
        postFocusView(position, viewResId, checkTouchMode);
    }

    private void collectFocusableViews(ArrayList<View> outViews, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                // A focusable ViewGroup is added and is also searched, so focusable views nested
                // inside it are collected too.
                if (child.isFocusable()) {
                    outViews.add(child);
                }
                collectFocusableViews(outViews, (ViewGroup) child);
            } else if (child.isFocusable()) {
                outViews.add(child);
            }
        }
    }

    private void focusViewInItem(int position, int viewResId) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // This is null when the position is not currently laid out, and then no focus is
            // requested.
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                View focusView = itemView.findViewById(viewResId);
                // The view with the requested id is preferred; otherwise the first focusable
                // descendant of the item is used.
                if (isViewFocusable(focusView)) {
                    focusView.requestFocus();
                    Logger.debugWithTag(TAG, "找到目标焦点view:" + focusView);
                } else if (itemView instanceof ViewGroup) {
                    View child = findFocusableChild((ViewGroup) itemView);
                    if (child != null) {
                        child.requestFocus();
                        Logger.debugWithTag(TAG, "找到目标itemView的子view:" + child);
                    }
                }
            }
        }
    }

    /**
     * Returns the direct child of parent that is focusable or contains a focusable view, not the
     * deepest focusable view. requestFocus on that child then follows its own
     * descendant-focusability setting.
     */
    private View findFocusableChild(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (isViewFocusable(child)) {
                    return child;
                } else if (findFocusableChild((ViewGroup) child) != null) {
                    return child;
                }
            } else if (isViewFocusable(child)) {
                return child;
            }
        }
        return null;
    }

    private boolean isViewFocusable(View view) {
        // A view counts only if it is non-null, focusable, enabled and VISIBLE; INVISIBLE and GONE
        // views are skipped.
        return view != null && view.isFocusable() && view.isEnabled() && view.getVisibility() == View.VISIBLE;
    }

    private void postFocusView(int position, int viewResId, boolean checkTouchMode) {
        if (recyclerView == null) {
            return;
        }
        //当前recyclerView处在触摸模式即不是按键模式代表用户使用触摸操作，不需要额外设置焦点
        if (checkTouchMode && recyclerView.isInTouchMode()) {
            return;
        }
        // The local copy lets the listener remove itself from the same RecyclerView even if a
        // detach clears the field before the layout happens.
        final RecyclerView rv = recyclerView;
        // The listener runs once, at the next global layout, when the item views for the new data
        // exist. Each request made before that layout adds its own listener.
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                focusViewInItem(position, viewResId);
                rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void onViewFocused(View view, int position) {
        if (view == null) {
            return;
        }
        // The header count is added back to get the raw adapter position. For example, with one
        // header and adapter position 4, the hooks get 3 and 4 is stored.
        this.focusedPosition = position + getHeaderLayoutCount();
        this.focusedViewId = view.getId();
        onFocusGained(view, position);
    }

    private void onViewUnfocused(View view, int position) {
        if (view == null) {
            return;
        }
        // State is cleared only if the lost focus matches what is stored, so a late loss event
        // from an older item does not erase a newer item's focus.
        if (position + getHeaderLayoutCount() == focusedPosition) {
            focusedPosition = -1;
        }

        if (focusedViewId == view.getId()) {
            focusedViewId = -1;
        }
        onFocusLost(view, position);
    }

    private void onItemViewFocusChange(BaseViewHolder holder, View view, boolean hasFocus) {
        // This is the raw adapter position, headers included. It is NO_POSITION when the holder
        // has been removed or is waiting for a layout.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            // 使用更新后的位置？如果没有，只需退出
            return;
        }
        int position = pos - getHeaderLayoutCount();
        if (hasFocus) {
            onViewFocused(view, position);
        } else {
            onViewUnfocused(view, position);
        }
    }

    private void restoreFocusedItem(int position) {
        final int viewResId = this.focusedViewId;
        if (viewResId == -1) {
            return;
        }
        // Restoring focus respects touch mode, as requestItemFocus does.
        postFocusView(position, viewResId, true);
    }

    private void registerFocusObserver() {
        focusObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (focusedPosition != -1) {
                    restoreFocusedItem(focusedPosition);
                }
                super.onChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (focusedPosition != -1) {
                    restoreFocusedItem(focusedPosition);
                }
                super.onItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An insert at or before the focused item shifts it. If the focused position is 5
                // and 2 items are inserted at 3, it becomes 7. A stored -1 stays -1 because every
                // start position is at least 0.
                if (positionStart <= focusedPosition) {
                    focusedPosition += itemCount;
                }
                if (focusedPosition != -1) {
                    restoreFocusedItem(focusedPosition);
                }
                super.onItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Focus is requested at the destination whatever item was focused; the stored
                // position itself is not changed.
                restoreFocusedItem(toPosition);
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // If the focused item was removed, the stored position is cleared and focus is
                // sought at positionStart. If it sat after the removed range, it moves back: 8
                // with 3 removed at 2 becomes 5.
                if (focusedPosition >= positionStart && focusedPosition < positionStart + itemCount) {
                    focusedPosition = -1;
                } else if (focusedPosition >= positionStart + itemCount) {
                    focusedPosition -= itemCount;
                }
                restoreFocusedItem(focusedPosition != -1 ? focusedPosition : positionStart);
                super.onItemRangeRemoved(positionStart, itemCount);
            }
        };
        registerAdapterDataObserver(focusObserver);
    }

    /**
     * Both hooks get the data position, which excludes headers.
     */
    protected void onFocusGained(@NonNull View view, int position) {
    }

    protected void onFocusLost(@NonNull View view, int position) {
    }


}
