// A small stand-in for Bakumon's StatusLayoutManager (me.bakumon.statuslayoutmanager.library), written from this
// project's calls; it is not on Maven Central.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * The library's adapter class: a listener that overrides only what it needs.
 */
public class DefaultOnStatusChildClickListener implements OnStatusChildClickListener {
    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
    }
}
