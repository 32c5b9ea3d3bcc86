package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;

/**
 * View of the user's multi-fission income summary.
 */
public interface MyIncomeView extends BaseView {

    void multiFissionMyIncome(MultiFissionMyIncomeBean bean);

    /**
     * The summary could not be loaded; msg is the reason.
     */
    void multiFissionMyIncomeFail(String msg);
}
