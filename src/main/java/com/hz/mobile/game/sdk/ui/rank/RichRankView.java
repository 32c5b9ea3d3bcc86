package com.hz.mobile.game.sdk.ui.rank;

import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives a page of the rich-user ranking; result is null and isDefaultStatus true when there is
 * nothing (more).
 */
public interface RichRankView extends BaseView {

    void getRankResult(GameRichListBean result, boolean isDefaultStatus);
}
