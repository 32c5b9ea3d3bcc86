/*
 * Callbacks from MoneyTreePresenter: a success and a fail method for each request kind (reward
 * list, detail, reward report). Each fail method gets a server message or the request's failure
 * text.
 */
package com.hz.wzsdk.wzactivities.mvp.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeRewardBean;

public interface MoneyTreeView extends BaseView {
    void userRewardListSuccess(MoneyTreeListBean data);
    void userRewardListFail(String errorMsg);
    void rewardSuccess(MoneyTreeRewardBean data);
    void rewardFail(String errorMsg);
    void detailSuccess(MoneyTreeDetailBean data);
    void detailFail(String errorMsg);
}
