package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no
 * registry here serves. Own code written from the app's callers: a RecyclerView adapter over the
 * very list it is given, one item layout, convert() per row, row and child click listeners.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, mLayoutResId);
    }

    /** Inflates the layout into a holder whose row and child clicks reach the listeners. */
    K createHolder(ViewGroup parent, int layoutResId) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        final K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        // Only the data rows are counted here, while the library's adapter also counts its header,
        // footer, empty and load-more views in getItemCount.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0 here, while the library gives its header, footer, empty and load-more views
        // view types of their own.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    /** Called by BaseViewHolder for a view registered with addOnClickListener. */
    void onChildClick(View view, int position) {
        if (position != RecyclerView.NO_POSITION && mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
