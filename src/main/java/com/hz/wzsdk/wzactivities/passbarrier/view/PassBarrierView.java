/*
 * Callbacks that PassBarrierPresenter drives; on failed requests, the update methods receive null,
 * or 0 for the reward count, so implementations must accept those values.
 */
package com.hz.wzsdk.wzactivities.passbarrier.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;

import java.util.Map;

public interface PassBarrierView extends BaseView {
    void updateUserInfo(MineInfo mineInfo);
    void updateCheckPointCfg(PassBarrierCfgBean checkPointCfgBean);
    void updateCheckPointReward(int rewardGoldNum);
    void updateCheckPointRecord(Map<String, Object> listContainer, String signParam);
    void updateCheckPointRewardFail(String tips);
    void updateCheckPointRewardList(PassBarrierRewardBean checkPointRewardBean);
}
