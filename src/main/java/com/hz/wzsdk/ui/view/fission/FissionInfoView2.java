package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;

/**
 * View of the user's multi-fission info.
 */
public interface FissionInfoView2 extends BaseView {

    void multiFissionInfo(MultiFissionInfoBean bean);

    /**
     * The info could not be loaded; msg is the reason.
     */
    void multiFissionInfoFail(String msg);
}
