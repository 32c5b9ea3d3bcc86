package com.hz.wzsdk.ui.contract.dayearn;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;

/**
 * View of the daily-earn page.
 */
public interface DayEarnView extends BaseView {

    /**
     * A page of items (risk-tagged ones removed); null when there is none. hasMore is true when
     * the page was full, so another may follow.
     */
    void onSuccess(DayEarnBean bean, boolean hasMore);

    /**
     * The request failed; msg is the reason.
     */
    void onFail(String msg);
}
