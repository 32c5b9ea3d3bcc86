package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;

import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;

/**
 * Profit ranking: the games paying the most, with their reward; rows as in the hot ranking.
 */
public class GameProfitRankAdapter extends GameHotRankAdapter {

    public GameProfitRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String rankValue(GameRankListBean.GameRankItemBean item) {
        return item.getShowAmount() == null ? "" : item.getShowAmount();
    }
}
