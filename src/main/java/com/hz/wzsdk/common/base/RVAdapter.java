package com.hz.wzsdk.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for rows of one layout. Subclasses fill a row in
 * {@link #convert(ViewHolder, Object, int)}; clicks on a child view of a row, registered with
 * {@link #setOnItemChildClickListener(int, OnItemChildClickListener)}, report that row's item.
 */
public abstract class RVAdapter<T> extends RecyclerView.Adapter<RVAdapter.ViewHolder> {

    protected final int mLayoutId;
    /**
     * The row layout; the same value as {@link #mLayoutId}, under the name some subclasses use.
     */
    protected final int mItemLayoutId;
    protected Context mContext;
    protected final List<T> mData = new ArrayList<>();

    private final SparseArray<OnItemChildClickListener<T>> childClickListeners = new SparseArray<>();

    private OnItemClickListener2<T> onItemClickListener;

    public RVAdapter(int layoutId) {
        this.mLayoutId = layoutId;
        this.mItemLayoutId = layoutId;
    }

    /**
     * Fills the row of the item at position.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Replaces the rows with the given items (none for null).
     */
    public void replaceAll(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * The item at position.
     */
    public T getData(int position) {
        return mData.get(position);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Number of items held.
     */
    public int getDataSize() {
        return mData.size();
    }

    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
        childClickListeners.put(viewId, listener);
    }

    /**
     * Appends one row.
     */
    public void add(T elem) {
        mData.add(elem);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Appends the given items (none for null).
     */
    public void addAll(List<T> elements) {
        if (elements == null || elements.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(elements);
        notifyItemRangeInserted(start, elements.size());
    }

    /**
     * Removes all rows.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        int index = mData.indexOf(elem);
        if (index >= 0) {
            remove(index);
        }
    }

    public void remove(int index) {
        if (index < 0 || index >= mData.size()) {
            return;
        }
        mData.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Reports a tap on a whole row with that row's item.
     */
    public void setOnItemClickListener(OnItemClickListener2<T> listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    /**
     * The row view when a subclass builds it in code instead of from a layout id (0); null by
     * default.
     */
    protected View getItemView() {
        return null;
    }

    protected ViewHolder getViewHolder(ViewGroup parent, View itemView) {
        return new ViewHolder(itemView);
    }

    protected ViewHolder getViewHolder(ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Makes a tap on the row report the item under it to the listener set with
     * {@link #setOnItemClickListener(OnItemClickListener2)}. Rows that are not data (a header
     * counted in {@link #getItemCount()} ahead of the data) are skipped when matching the tap to
     * its item.
     */
    protected void initItemClickListener(final ViewHolder holder, final int position) {
        if (onItemClickListener == null) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPos = holder.getBindingAdapterPosition();
                if (adapterPos == RecyclerView.NO_POSITION) {
                    return;
                }
                int pos = adapterPos - (getItemCount() - mData.size());
                if (pos >= 0 && pos < mData.size() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, mData.get(pos), pos);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (mLayoutId == 0) {
            return getViewHolder(parent, getItemView());
        }
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        initItemClickListener(holder, position);
        for (int i = 0; i < childClickListeners.size(); i++) {
            final OnItemChildClickListener<T> listener = childClickListeners.valueAt(i);
            View child = holder.getView(childClickListeners.keyAt(i));
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                        listener.onItemChildClick(v, mData.get(pos), pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(View view, T item, int position);
    }

    public interface OnItemClickListener2<T> {
        void onItemClick(View view, T item, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The view of the row with the given id (looked up once), or null.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }
    }
}
