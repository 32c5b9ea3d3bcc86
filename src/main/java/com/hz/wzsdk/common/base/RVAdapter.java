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
    protected Context mContext;
    protected final List<T> mData = new ArrayList<>();

    private final SparseArray<OnItemChildClickListener<T>> childClickListeners = new SparseArray<>();

    public RVAdapter(int layoutId) {
        this.mLayoutId = layoutId;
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

    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
        childClickListeners.put(viewId, listener);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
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
