/*
 * Makes each item view focusable and reports its focus changes to the onFocusGained and
 * onFocusLost hooks with the data position, which is the adapter position minus headers. It stores
 * no focus state and does not restore focus after data changes.
 */
package com.norvinor.library.abs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseSingleFocusAdapter<T, K extends BaseViewHolder> extends BaseCheckQuickAdapter<T, K> {

    public BaseSingleFocusAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseSingleFocusAdapter(int layoutResId) {
        super(layoutResId);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder = super.onCreateViewHolder(parent, viewType);
        // Making the item view focusable lets key navigation land on it. The listener set next
        // replaces any focus listener that was there before.
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            onItemViewFocusChange(holder, v, hasFocus);
        });
        return holder;
    }

    private void onViewFocused(View view, int position) {
        if (view == null) {
            return;
        }
        onFocusGained(view, position);
    }

    private void onViewUnfocused(View view, int position) {
        if (view == null) {
            return;
        }
        onFocusLost(view, position);
    }

    private void onItemViewFocusChange(BaseViewHolder holder, View view, boolean hasFocus) {
        int pos = holder.getAdapterPosition();
        // Holders that are no longer tied to current data are ignored.
        if (pos == RecyclerView.NO_POSITION) {
            // 使用更新后的位置？如果没有，只需退出
            return;
        }
        // The header count is subtracted so the hooks get a data index: with one header, adapter
        // position 3 gives 2.
        int position = pos - getHeaderLayoutCount();
        if (hasFocus) {
            onViewFocused(view, position);
        } else {
            onViewUnfocused(view, position);
        }
    }

    protected void onFocusGained(@NonNull View view, int position) {
    }

    protected void onFocusLost(@NonNull View view, int position) {
    }


}
