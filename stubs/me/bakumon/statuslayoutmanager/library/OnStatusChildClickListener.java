package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Stand-in for the library's interface: told when a state layout's retry view is tapped.
 */
public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
