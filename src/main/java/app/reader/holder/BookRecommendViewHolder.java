package app.reader.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.state.ReaderPage;

/**
 * 章节之间的“为你推荐”书籍位，显示推荐所在章节。
 */
public class BookRecommendViewHolder extends BaseViewHolder<ReaderPage> {
    public final TextView titleView;

    public BookRecommendViewHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        titleView = (TextView) itemView;
        titleView.setPadding(36, 24, 36, 24);
        titleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(ReaderPage data, int position) {
        titleView.setText("为你推荐");
        titleView.setTag(data);
    }
}
