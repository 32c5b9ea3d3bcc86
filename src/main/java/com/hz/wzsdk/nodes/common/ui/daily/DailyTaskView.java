/*
 * Callbacks through which DailyTaskPresenter hands the daily task list, claim results and user
 * info back to the screen.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;

public interface DailyTaskView extends BaseView {
    
    void onReportReward();

    void updateDailyTask(DailyOrAchieveListBean dailyOrAchieveListBean);

    void getUserInfoResult(MineInfo mineInfo);
    void getUserInfoFailed();
}
