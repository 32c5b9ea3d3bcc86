package com.hz.wzsdk.ui.view.onemoney;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;

/**
 * View of the one-yuan withdrawal task list.
 */
public interface OneMoneyTaskView extends BaseView {

    /**
     * A page of tasks (risk-tagged ones removed); isEmpty is true when there is none.
     */
    void getTasksResult(OneMoneyListBean result, boolean isEmpty);
}
