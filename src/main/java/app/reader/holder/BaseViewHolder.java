package app.reader.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 轻阅读列表里各种页的 ViewHolder 基类：按 id 找子 View，按位置绑定一页的数据。
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public abstract void bindData(T data, int position);
}
