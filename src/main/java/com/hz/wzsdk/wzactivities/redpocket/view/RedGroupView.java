/*
 * Callbacks that RedGroupPresenter uses to report total-reward, claim and check results. Each of
 * these three requests has a success method and a failure method; the failure method takes the
 * server's or the transport's message.
 */
package com.hz.wzsdk.wzactivities.redpocket.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;

public interface RedGroupView extends BaseView {

    void getTotalMoneySuccess(RedGroupResponse redGroupResponse);

    void getTotalMoneyFail(String msj);

    void onPaySuccess(VideoPayBean videoPayBean);

    void onPayFail(String msg);


    void checkFail(String msg);

    void checkSuccess();

}
