// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this project's calls;
// only its 3.x/4.x rewrites, with another API, are served.
package com.chad.library.adapter.base.entity;

/** An item that says which of the adapter's view types shows it. */
public interface MultiItemEntity {
    int getItemType();
}
