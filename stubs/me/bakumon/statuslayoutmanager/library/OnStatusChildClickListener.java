// A small stand-in for Bakumon's StatusLayoutManager (me.bakumon.statuslayoutmanager.library), written from this
// project's calls; it is not on Maven Central.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Told when a state layout's retry view is tapped.
 */
public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);
}
