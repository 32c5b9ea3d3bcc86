package com.hz.mobile.game.sdk.ui.rank;

import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives a page of a game ranking; result is null and isDefaultStatus true when there is nothing
 * (more).
 */
public interface RankView extends BaseView {

    void getRankResult(GameRankListBean result, boolean isDefaultStatus);
}
