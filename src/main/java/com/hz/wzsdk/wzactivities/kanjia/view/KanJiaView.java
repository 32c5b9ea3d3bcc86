/*
 * Callbacks through which a bargain activity screen receives join permission, user info, reward
 * claims, reward records and withdrawal results.
 */
package com.hz.wzsdk.wzactivities.kanjia.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;

public interface KanJiaView extends BaseView {
   void onIsAllowJoin(boolean isAllow, String msg);
   void onUserInfo(MineInfo mineInfo);
   void onCotDownReward(KanJiaRewardRecordBean rewardRecordBean);
   void onRewardRecordList(KanJiaRewardRecordBean rewardRecordBean);
   /**
    * rewardRecordBean is null on failure, and reason then explains it.
    */
   void onCotDownWithdraw(int pos, KanJiaRewardRecordBean rewardRecordBean, String reason);

}
