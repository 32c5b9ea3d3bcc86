/*
 * Callback contract for a clock-in screen; each of its five methods hands the implementer one
 * fetched result: the clock-in check, the reward list, a claimed reward, the user's info and the
 * clock-in record.
 */
package com.hz.wzsdk.wzactivities.clockin.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;

public interface ClockinView extends BaseView {
    void onCheckResult(ClockinCheckBean clockinCheckBean);

    void onClockinRewardListResult(ClockinRewardListBean clockinRewardListBean);

    void getRewardResult(ClockinRewardBean rewardBean);

    void onMineInfoResult(MineInfo taskBean);

    void onClockinRecordResult(ClockinRecordListBean clockinRecordListBean);
}
