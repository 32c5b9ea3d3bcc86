/*
 * Callbacks a view implements to receive the results of three requests: a lucky-test list, a
 * reward and a check, each reported as a success bean or a failure message.
 */
package com.hz.wzsdk.wzactivities.mvp.view2;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

public interface ActivityCallback extends BaseView {
    void luckyTestListFail(String msg);

    void luckyTestListSuccess(LuckyTestListBean bean);

    void rewardSuccess(int type, LuckyTestRewardBean bean);

    void rewardFail(int type, String msg);

    void checkSuccess(CheckBean bean);

    void checkFail(String msg);
}
