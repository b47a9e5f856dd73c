package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Stand-in for the library's adapter class: a listener that overrides only what it needs.
 */
public class DefaultOnStatusChildClickListener implements OnStatusChildClickListener {
    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
    }

    @Override
    public void onCustomerChildClick(View view) {
    }
}
