package com.hz.mobile.game.sdk.ui.adapter.search;

import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.base.RVAdapter;

/**
 * The search history, one keyword per bubble.
 */
public class GameSearchHistoryAdapter extends RVAdapter<String> {

    public GameSearchHistoryAdapter() {
        super(R.layout.layout_game_search_history_item);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        TextView tvHistory = holder.getView(R.id.tv_history);
        tvHistory.setText(item);
    }
}
