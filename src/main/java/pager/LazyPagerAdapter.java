package pager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.norvinor.library.abs.ui.LazyInitView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager adapter whose pages are made only when the pager first needs them (createPage) and
 * then kept. getViews() lists the pages made so far; a page taken off it is made again at its
 * position after notifyViewsChanged().
 */
public abstract class LazyPagerAdapter extends PagerAdapter {
    private final List<LazyInitView> views = new ArrayList<>();
    private final SparseArray<LazyInitView> pages = new SparseArray<>();

    public abstract LazyInitView createPage(ViewGroup container, int position);

    public List<LazyInitView> getViews() {
        return views;
    }

    /**
     * The position of a page made by this adapter, or -1.
     */
    public int getPosition(LazyInitView page) {
        int index = pages.indexOfValue(page);
        return index < 0 ? -1 : pages.keyAt(index);
    }

    public void notifyViewsChanged() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (!views.contains(pages.valueAt(i))) {
                pages.removeAt(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LazyInitView page = pages.get(position);
        if (page == null) {
            page = createPage(container, position);
            pages.put(position, page);
            views.add(page);
        }
        page.setAlpha(255);
        container.addView(page.getRootView());
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((LazyInitView) object).getRootView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((LazyInitView) object).getRootView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return views.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
