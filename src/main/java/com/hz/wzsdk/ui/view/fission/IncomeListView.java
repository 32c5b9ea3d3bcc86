package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;

/**
 * View of the multi-fission income lists: the daily statistics and the income details.
 */
public interface IncomeListView extends BaseView {

    void multiFissionIncomeListDayStat(MultiFissionDayStatBean bean);

    void multiFissionIncomeListIncomeDetail(MultiFissionIncomeDetailBean bean);

    /**
     * Either list could not be loaded; msg is the reason.
     */
    void multiFissionIncomeListDayStatFail(String msg);
}
