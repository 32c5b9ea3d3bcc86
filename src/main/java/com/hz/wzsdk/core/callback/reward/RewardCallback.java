/*
 * View callback for reward results: a notice bean with its real score, red float window info, and
 * whether adding an event succeeded.
 */
package com.hz.wzsdk.core.callback.reward;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.RedFloatWindowBean;

public interface RewardCallback extends BaseView {

    void getNoticeInfo(RewardNoticeBean bean, int realScore);

    void getRedInfoResult(RedFloatWindowBean bean);

    void addEventResult(boolean isSuccess);
}
