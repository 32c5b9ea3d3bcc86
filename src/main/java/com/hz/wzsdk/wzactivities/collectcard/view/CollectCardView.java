package com.hz.wzsdk.wzactivities.collectcard.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

/**
 * 集福卡页面回调
 */
public interface CollectCardView extends BaseView {
    void pageSuccess();

    void pageError();

    void checkSuccess(int res);

    void checkFail(String error);

    void collectCardSuccess(CollectCardResultBean collectCardResultBean);

    void collectCardFail(String error);

    void collectCardWithdrawSuccess(CollectWithdrawResultBean data);

    void collectCardWithdrawFail(String error);

    void getCollectLuckStateSuccess(CollectLuckStateBean data);

    void getCollectLuckStateFail(String error);
}
