/*
 * Keeps a list of checked adapter positions for a quick adapter, optionally limited to certain
 * view types and optionally single-select. setItemChecked is the only method here that changes the
 * list: it ignores requests that would not change anything, rejects positions whose view type is
 * not allowed, evicts the oldest entry in single-select mode, and then reports the change to the
 * listener. isAllChecked compares the checked count with countCheckableItems. setSingleSelect
 * trims an existing multi-selection down to the most recent entry.
 */
package com.norvinor.library.abs.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCheckQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseCheckQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseCheckQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    private List checkableTypes;
    private boolean singleSelect = false;


    /**
     * 可选择数量
     */
    private int countCheckableItems() {
        // 如果列表中没有特定type标识，则全部
        if (checkableTypes == null) {
            return getData().size();
        }

        //获取可选择
        int size = 0;
        // Walks every position up to getItemCount and asks getItemViewType for each one, so only
        // positions whose type is in the list are counted.
        for (int position = 0; position < getItemCount(); position++) {
            if (checkableTypes.contains(getItemViewType(position))) {
                size += 1;
            }
        }
        return size;
    }


    /**
     * Holds boxed Integer positions in the order they were checked, so index 0 is always the
     * oldest; single-select eviction relies on that order.
     */
    private final List checkedPositions = new ArrayList();

    /**
     * 已被选择的item数量
     */
    public int getCheckedCount() {
        return checkedPositions.size();
    }

    /**
     * 获取已被选择的item位置
     *
     * @return 集合
     */
    public List getCheckedPositions() {
        // Returns the internal list itself, so changes made to it bypass setItemChecked and never
        // reach the listener.
        return checkedPositions;
    }

    /**
     * 是否全部被选中
     *
     * @return boolean
     */
    public boolean isAllChecked() {
        // With no type limit and empty data, zero checked equals zero checkable, so this returns
        // true.
        return getCheckedCount() == countCheckableItems();
    }

    /**
     * 设置指定position位置的item是否被选中
     *
     * @param position position
     * @param check    true：选中；false：不选中
     */
    public void setItemChecked(int position, boolean check) {
        // Leaves the method when the requested state already holds. This prevents duplicate
        // entries and repeated listener calls, and it ends the recursive uncheck below.
        if ((checkedPositions.contains(position) && check) || (!check && !checkedPositions.contains(position))) {
            return;
        }

        final int type = getItemViewType(position);
        // 当限定了type，则只有被设置的type才能选中
        if (checkableTypes != null && !checkableTypes.contains(type)) {
            return;
        }

        if (check) {
            checkedPositions.add(position);
        } else {
            // The cast selects List.remove(Object). Without it, remove(int) would treat the
            // position as an index: with [5, 3] and position 3, it would fail out of range instead
            // of removing the value 3.
            checkedPositions.remove((Integer) position);
        }

        // 单项选择
        if (singleSelect && check && checkedPositions.size() > 1) {
            // Only a check can grow the list past one entry, so the oldest entry is unchecked
            // through the same method. For example, [2] plus a check of 5 gives [2, 5], then
            // unchecking 2 leaves [5]. The listener hears about position 2 before it hears about
            // 5.
            setItemChecked((Integer) checkedPositions.get(0), false);
        }

        if (checkListener == null) {
            return;
        }
        // isAllChecked is computed after the change, so the listener sees the state that now
        // holds.
        checkListener.onCheckChanged(position, check, isAllChecked());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 选择监听
    ///////////////////////////////////////////////////////////////////////////

    public interface OnCheckChangedListener {
        /**
         * 选中监听
         *
         * @param position   位置id
         * @param check      true：选中；false：不选中
         * @param isAllCheck 是否全选
         */
        void onCheckChanged(int position, boolean check, boolean isAllCheck);
    }

    private BaseCheckQuickAdapter.OnCheckChangedListener checkListener;

    /**
     * 设置选择监听器
     *
     * @param checkListener 选择监听器
     */
    public void setOnCheckChangedListener(BaseCheckQuickAdapter.OnCheckChangedListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 设置单项选择
     *
     * @param single 是否单项选择
     */
    public void setSingleSelect(boolean single) {
        this.singleSelect = single;

        final int size = checkedPositions.size();
        if (single && size > 1) {
            for (int i = 0; i < size - 1; i++) {
                // Index 0 is removed size-1 times, which keeps only the newest entry: [1, 4, 7]
                // becomes [4, 7] and then [7]. Each removal notifies the listener.
                setItemChecked((Integer) checkedPositions.get(0), false);
            }
        }
    }

}
