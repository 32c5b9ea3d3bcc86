/*
 * View callback for task features: sign-in condition and reward results, the daily list, novice
 * config and reward receipt, task progress text, and a reward-report signal. Every method is
 * abstract, so each implementer must handle all eight.
 */
package com.hz.wzsdk.core.callback.reward;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;

public interface TaskCallback extends BaseView {
    void onSignCondResult(SignListBean.SignCond bean);
    void onSignRewardResult(SignListBean.SignReward bean);
    void onTaskResult(String desc, boolean isAllTaskComplete);
    void onTaskFinished(boolean isSign, String content);
    void onDailyListResult(DailyOrAchieveListBean bean);
    void onNoviceCfgResult(NoviceCfgBean bean);
    void onNoviceRewardReceiveSuccess(NoviceReceiveBean bean, String content);
    void onReportReward();
}
