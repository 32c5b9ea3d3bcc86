package com.hz.wzsdk.ui.contract.home;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;

/**
 * View of the must-earn page: the top app list and the app categories. A null or the last good
 * result is handed over when a request fails.
 */
public interface MustEarnView extends BaseView {

    void getMustEarnTopList(HomeRecAppTaskTopBean result);

    void getMustEarnList(HomeRecAppTaskBean result);
}
