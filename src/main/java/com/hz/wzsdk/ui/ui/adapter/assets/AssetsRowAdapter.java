package com.hz.wzsdk.ui.ui.adapter.assets;

import android.content.Context;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;

/**
 * Rows of the money, invite and team lists: a name, an amount and a time, each given by the page
 * for its row type (the same three lines as the invite reward rows).
 */
public class AssetsRowAdapter<T> extends RVAdapter<T> {

    /**
     * The three texts of one row: name, amount, time.
     */
    public interface RowTexts<T> {
        CharSequence[] of(T item);
    }

    private final RowTexts<T> texts;

    public AssetsRowAdapter(Context context, RowTexts<T> texts) {
        super(R.layout.item_wz_invite_reward);
        this.mContext = context;
        this.texts = texts;
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        CharSequence[] row = texts.of(item);
        TextView tvName = holder.getView(R.id.tv_nick_name);
        TextView tvAmount = holder.getView(R.id.tv_reward);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvName.setText(row[0]);
        tvAmount.setText(row[1]);
        tvTime.setText(row[2]);
    }
}
