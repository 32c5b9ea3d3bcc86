package com.hz.wzsdk.wzactivities.dose.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;

/**
 * 视频活动页面回调
 */
public interface DoseView extends BaseView {
    void cfgSuccess(UserDoseConfigBean configBean);

    void cfgFail(String msg);

    void appListSuccess(UserDoseAppListBean appListBean);

    void videoCountSuccess(UserDoseVideoBean videoBean, int adType);

    void videoNumSuccess(VideoWatchNumBean videoWatchBean, int adType);

    void rewardSuccess(UserDoseRewardBean rewardBean);

    void subsidyRewardSuccess(UserDoseRewardBean rewardBean, int adType);

    void adTipsCfg(AdTipsBean adTipsBean);

    void fail(String msg);
}
