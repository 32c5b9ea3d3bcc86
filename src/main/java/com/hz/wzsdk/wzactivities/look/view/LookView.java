/*
 * Callbacks through which LookPresenter returns results. Each of its four requests has a success
 * method that takes the parsed bean and a fail method that takes either the server's message or
 * the request error text.
 */
package com.hz.wzsdk.wzactivities.look.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;

/**
 * 广告看看
 */
public interface LookView extends BaseView {
    void rewardListSuccess(LookRewardListBean rewardBean);

    void rewardListFail(String msg);

    void checkSuccess(CheckBean checkBean);

    void checkFail(String msg);

    void rewardSuccess(LookRewardBean rewardBean);

    void rewardFail(String msg);

    void userRewardListSuccess(LookUserHistoryBean rewardBean);

    void userRewardListFail(String msg);
}
