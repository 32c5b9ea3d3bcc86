/*
 * Callbacks that JackPotPresenter calls with server results. onTaskList and onRewardList may
 * receive null after a failure, and onCheckJackPot receives only 1 or 0.
 */
package com.hz.wzsdk.wzactivities.jackpot.view;

import android.widget.TextView;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

public interface JackPotView extends BaseView {
    void onTaskList(MillionTaskBean bean);

    void onRewardList(MillionRewardBean bean);

    void onFakeJackPot(int actionType, int gold);

    void onCheckJackPot(int open);

    void onRewardInfoJackPot(TextView textView, int actionType, RewardSignBean bean, String rewardSign);
}
