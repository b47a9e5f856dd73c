/*
 * Same focus tracking and restoring as the single-type focus adapter, but built on the multi-item
 * quick adapter, so each item's layout comes from its entity type. Holder creation adds focus
 * listeners to the focusable descendants of the item view. Those listeners store the raw adapter
 * position and view id and call hooks that also receive the item view. A data observer keeps the
 * stored position in line with inserts and removes and, at the next global layout, asks for focus
 * on the same view id again. Focus requests are always skipped in touch mode.
 */
package com.norvinor.library.abs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiFocusMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    private static final String TAG = BaseMultiFocusMultiItemAdapter.class.getCanonicalName();

    protected RecyclerView recyclerView;
    protected RecyclerView.AdapterDataObserver focusObserver;
    /**
     * Raw adapter position, including headers, of the focused view; -1 means none.
     */
    private int focusedPosition = -1;
    /**
     * View id looked up again when focus is restored; -1 means there is nothing to restore.
     */
    private int focusedViewId = -1;

    public BaseMultiFocusMultiItemAdapter(@Nullable List<T> data) {
        super(data);
        // The focus observer is registered here, unregistered in onDetachedFromRecyclerView and
        // registered again when the adapter is reattached.
        registerFocusObserver();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The observer is registered again only when a detach has cleared it, so the first attach
        // does not register it twice.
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
        View itemView = holder.itemView;
        // Only descendants of a ViewGroup item view are scanned, and the item view itself is never
        // given a listener.
        if (itemView instanceof ViewGroup) {
            ArrayList<View> focusableViews = new ArrayList<>();
            collectFocusableViews(focusableViews, (ViewGroup) itemView);
            if (!focusableViews.isEmpty()) {
                for (View view : focusableViews) {
                    view.setOnFocusChangeListener((v, hasFocus) -> {
                        // The item view captured when the holder is created is passed to the
                        // hooks, together with the view whose focus changed.
                        onItemViewFocusChange(holder, itemView, v, hasFocus);
                    });
                }
            }
        }
        return holder;
    }

    public void requestItemFocus(int position, int viewResId) {
        // Unlike the single-type adapter, this request cannot skip the touch-mode check.
        postFocusView(position, viewResId);
    }

    private void collectFocusableViews(ArrayList<View> outViews, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                // A focusable container is added and also searched, so its focusable children are
                // collected as well.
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
            // Null when the position is not laid out, and then nothing is focused.
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                View focusView = itemView.findViewById(viewResId);
                // The requested id is tried first; otherwise the first focusable branch of the
                // item is used.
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
     * Returns the top-level child that is focusable or holds a focusable descendant, not the
     * descendant itself.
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
        // Requires a non-null view that is focusable, enabled and VISIBLE.
        return view != null && view.isFocusable() && view.isEnabled() && view.getVisibility() == View.VISIBLE;
    }

    private void postFocusView(int position, int viewResId) {
        if (recyclerView == null) {
            return;
        }
        //当前recyclerView处在触摸模式即不是按键模式代表用户使用触摸操作，不需要额外设置焦点
        if (recyclerView.isInTouchMode()) {
            return;
        }
        // A one-shot listener runs after the next layout, when views for the changed data exist,
        // and then removes itself.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                focusViewInItem(position, viewResId);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void onViewFocused(View view, View itemView, int position) {
        if (view == null) {
            return;
        }
        // Stores the raw position by adding back the header count the caller subtracted: with 2
        // headers and data position 0, it stores 2.
        this.focusedPosition = position + getHeaderLayoutCount();
        this.focusedViewId = view.getId();
        onFocusGained(view, itemView, position);
    }

    private void onViewUnfocused(View view, View itemView, int position) {
        if (view == null) {
            return;
        }
        // Clears the stored position only when the lost focus belongs to it, so an older item's
        // late loss event leaves newer state intact.
        if (position + getHeaderLayoutCount() == focusedPosition) {
            focusedPosition = -1;
        }

        if (focusedViewId == view.getId()) {
            focusedViewId = -1;
        }
        onFocusLost(view, itemView, position);
    }

    private void onItemViewFocusChange(BaseViewHolder holder, View itemView, View view, boolean hasFocus) {
        // NO_POSITION means the holder is not tied to current data, so the event is ignored.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            // 使用更新后的位置？如果没有，只需退出
            return;
        }
        int position = pos - getHeaderLayoutCount();
        if (hasFocus) {
            onViewFocused(view, itemView, position);
        } else {
            onViewUnfocused(view, itemView, position);
        }
    }

    private void restoreFocusedItem(int position) {
        final int viewResId = this.focusedViewId;
        // Without a remembered view id, nothing is restored.
        if (viewResId == -1) {
            return;
        }
        postFocusView(position, viewResId);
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
                // Inserts at or before the focused item push it down: if the focused position is 4
                // and 3 items are inserted at 4, it becomes 7.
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
                // Focus is requested at the move's destination; the stored position is left as it
                // was.
                restoreFocusedItem(toPosition);
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // If the focused item was among those removed, the stored position is cleared and
                // focus goes to positionStart. Later items shift back: 10 with 2 removed at 6
                // becomes 8.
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
     * Hooks get the focused view, its item view, and the data position without headers.
     */
    protected void onFocusGained(@NonNull View view, @NonNull View itemView, int position) {
    }

    protected void onFocusLost(@NonNull View view, @NonNull View itemView, int position) {
    }


}
