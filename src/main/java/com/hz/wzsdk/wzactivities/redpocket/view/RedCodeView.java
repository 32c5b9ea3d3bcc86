/*
 * Receives the outcome of RedCodePresenter.getCode: either a parsed code bean or a failure
 * message.
 */
package com.hz.wzsdk.wzactivities.redpocket.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;

public interface RedCodeView extends BaseView {

    void getCodeSuccess(RedPocketCodeBean bean);

    void getCodeFail(String msg);

}
