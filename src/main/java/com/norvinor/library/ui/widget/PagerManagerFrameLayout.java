package com.norvinor.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.norvinor.library.abs.ui.PagerChildView;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of child pagers a pause-menu page opens: addPage pushes one on top and shows it,
 * popPage takes the top one away and tells the OnPopListener. Page 0 is the top.
 */
public class PagerManagerFrameLayout extends FrameLayout {
    private final List<PagerChildView> pages = new ArrayList<>();
    private OnPopListener onPopListener;

    public PagerManagerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPopListener(OnPopListener listener) {
        this.onPopListener = listener;
    }

    public void addPage(PagerChildView page) {
        page.attachToPager(this);
        pages.add(0, page);
        View root = page.getRootView();
        if (root != null) {
            addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        page.setAlpha(255);
    }

    public void popPage() {
        if (pages.isEmpty()) {
            return;
        }
        PagerChildView page = pages.remove(0);
        if (page.getRootView() != null) {
            removeView(page.getRootView());
        }
        page.clearPager();
        if (onPopListener != null) {
            onPopListener.onPop(page);
        }
    }

    public PagerChildView getPage(int index) {
        return pages.get(index);
    }

    public boolean isEmpty() {
        return pages.isEmpty();
    }

    public boolean containsPage(PagerChildView page) {
        return pages.contains(page);
    }

    public boolean hasFocusedPage() {
        return !pages.isEmpty() && pages.get(0).isFocusedPage();
    }

    /**
     * Told the page popPage took off.
     */
    public interface OnPopListener {
        void onPop(PagerChildView page);
    }
}
