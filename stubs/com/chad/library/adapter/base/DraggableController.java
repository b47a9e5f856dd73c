// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this project's calls;
// only its 3.x/4.x rewrites, with another API, are served.
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * Drag reordering for an adapter: with dragging enabled, a long press on a row picks it up
 * (through the ItemTouchHelper of an ItemDragAndSwipeCallback), moving it swaps it through the
 * data, and the listener hears each step.
 */
public class DraggableController {
    private final BaseQuickAdapter adapter;
    private boolean itemDraggable;
    private OnItemDragListener onItemDragListener;

    public DraggableController(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        itemDraggable = true;
    }

    public boolean isItemDraggable() {
        return itemDraggable;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) onItemDragListener.onItemDragStart(holder, dataPosition(holder));
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        List<?> data = adapter.getData();
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) return;
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(data, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(data, i, i - 1);
        }
        adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (onItemDragListener != null) onItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) onItemDragListener.onItemDragEnd(holder, dataPosition(holder));
    }
}
