package com.hz.wzsdk.ui.ui.adapter.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;

/**
 * Text rows of the module's list pages (dynamics, ranks, messages, tags, tasks): a title and a
 * line below it, both taken from the item by the page's {@link Texts}; an empty line is hidden.
 */
public class PageRowAdapter<T> extends RVAdapter<T> {

    /**
     * What a row shows of its item.
     */
    public interface Texts<T> {
        CharSequence title(T item);

        CharSequence desc(T item);
    }

    private final Texts<T> texts;

    public PageRowAdapter(Texts<T> texts) {
        this(R.layout.item_wz_page_row, texts);
    }

    /**
     * @param layoutId item_wz_page_row for a list, item_wz_page_tab for a row of tabs
     */
    public PageRowAdapter(int layoutId, Texts<T> texts) {
        super(layoutId);
        this.texts = texts;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, T item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_row_title);
        TextView tvDesc = holder.getView(R.id.tv_row_desc);
        tvTitle.setText(texts.title(item));
        CharSequence desc = texts.desc(item);
        tvDesc.setText(desc);
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }
}
