// A small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this project's calls;
// only its 3.x/4.x rewrites, with another API, are served.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each row is inflated from the item layout into a K (the
 * holder class named as type argument, else BaseViewHolder) and bound by convert. Row clicks go to
 * the OnItemClickListener, clicks on views added with addOnClickListener to the
 * OnItemChildClickListener, both with the item's position in the data. While the data is empty,
 * the empty view (if set) is shown as the only row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> mData;
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private static final int EMPTY_VIEW = 0x555;
    private View emptyView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        if (mData.size() == 1) notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
        if (mData.isEmpty()) notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    /** This adapter shows no header rows; positions in the data and in the adapter are the same. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            FrameLayout emptyLayout = new FrameLayout(mContext);
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            emptyLayout.addView(emptyView);
            return createBaseViewHolder(emptyLayout);
        }
        K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        bindViewClickListener(holder);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /** A holder of the class given as K in this adapter's declaration, else a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) continue;
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        Constructor<?> constructor = ((Class<?>) argument).getDeclaredConstructor(View.class);
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    /** Wires the row's click to the item click listener, if one is set when the row is created. */
    protected void bindViewClickListener(K holder) {
        if (getOnItemClickListener() == null) return;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (position >= 0 && getOnItemClickListener() != null) getOnItemClickListener().onItemClick(this, v, position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) return;
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }
}
