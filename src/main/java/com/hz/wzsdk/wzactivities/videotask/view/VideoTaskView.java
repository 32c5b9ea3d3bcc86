/*
 * Receives VideoTaskPresenter results. The cfg pair answers loadConfig and the reward pair answers
 * reportReward, each with either a parsed bean or a message.
 */
package com.hz.wzsdk.wzactivities.videotask.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;

/**
 * 视频任务金币
 */
public interface VideoTaskView extends BaseView {
    void cfgSuccess(VideoTaskCfgBean cfgBean);

    void cfgFail(String msg);
    void rewardSuccess(VideoTaskRewardBean cfgBean);
    void rewardFail(String msg);
}
