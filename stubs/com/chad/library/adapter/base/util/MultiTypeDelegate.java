// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this project's calls;
// only its 3.x/4.x rewrites, with another API, are served.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/** Maps a view type to its layout. */
public class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public void registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    public int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
