/*
 * Base for pop windows that show a list of items. initView builds a RecyclerView limited to five
 * visible lines with fixed focus, then fills it once with the list returned by loadItems. The
 * adapter keeps items as Object and casts each back to T before handing it, with its holder, to
 * bindItem, so subclasses only supply loading and binding.
 */
package com.norvinor.library.ui.pop;

import popup.BasePop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.abs.ui.adapter.BaseSingleFocusAdapter;
import com.norvinor.library.ui.widget.layoutmanager.MaxLinesFocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Reusable pop window that renders a vertically scrollable list inside the
 * common emulator pop container.
 */
public abstract class ListPop<T> extends BasePop {

    protected RecyclerView recyclerView;
    protected ListAdapter listAdapter;

    public ListPop(View parent) {
        super(parent, LayoutResources.emu_lib_pop_list);
    }

    protected abstract void bindItem(ListViewHolder viewHolder, T item);

    protected abstract List<T> loadItems();

    /**
     * Focus moves only if the row at position is currently laid out. findViewByPosition returns
     * null for rows that are not attached, and the call then does nothing.
     */
    protected void focusItem(int position){
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        view.requestFocus();
    }

    @Override
    protected void initView(View popView) {
        super.initView(popView);
        recyclerView = popView.findViewById(IdResources.rv);
        recyclerView.setItemAnimator(null);
        MaxLinesFocusFixedLinearLayoutManager layoutManager = new MaxLinesFocusFixedLinearLayoutManager(popView.getContext());
        layoutManager.setMaxLines(5);
        layoutManager.setFocusFixed(true);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new ListAdapter();
        recyclerView.setAdapter(listAdapter);

        // loadItems is called only here, during initView, so subclasses must be able to return
        // their items at that point.
        final List options = loadItems();
        listAdapter.setNewData(options);
    }

    public class ListAdapter extends BaseSingleFocusAdapter<Object, ListViewHolder> {

        public ListAdapter() {
            super(LayoutResources.emu_lib_item_pop_list);
        }

        @Override
        protected void convert(ListViewHolder helper, Object item) {
            // The title is marked selected on every bind before bindItem runs, so a subclass can
            // still change it.
            helper.titleView.setSelected(true);
            bindItem(helper, (T) item);
        }

    }

    public static class ListViewHolder extends BaseViewHolder {

        public ImageView iconView;
        public TextView titleView;

        public ListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdResources.tv_title);
            iconView = itemView.findViewById(IdResources.iv_current);
        }

    }

}
