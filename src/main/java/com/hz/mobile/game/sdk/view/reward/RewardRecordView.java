package com.hz.mobile.game.sdk.view.reward;

import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives a page of reward records; bean is null and isEnd true when there is nothing (more).
 */
public interface RewardRecordView extends BaseView {

    void onRewardRecordResult(GameRewardRecordListBean bean, boolean isEnd);
}
