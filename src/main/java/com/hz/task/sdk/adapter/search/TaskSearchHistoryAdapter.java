package com.hz.task.sdk.adapter.search;

import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.common.base.RVAdapter;

/**
 * The search history: one keyword per row.
 */
public class TaskSearchHistoryAdapter extends RVAdapter<String> {

    public TaskSearchHistoryAdapter() {
        super(R.layout.layout_game_search_history_item);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        TextView tvHistory = holder.getView(R.id.tv_history);
        tvHistory.setText(item);
    }
}
