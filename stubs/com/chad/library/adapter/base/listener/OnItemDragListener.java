// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this project's calls;
// only its 3.x/4.x rewrites, with another API, are served.
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a drag starts, each time the dragged item moves, and when it is dropped. */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
