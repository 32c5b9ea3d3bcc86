/*
 * Callback contract that HstTaskPresenter uses to deliver a parsed task list or a failure message.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

public interface HstTaskView extends BaseView {
    void getDataSuccess(HstTaskListBean bean);
    void getDataFail(String msg);
}
