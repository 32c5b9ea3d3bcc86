package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;

/**
 * View of the recommended multi-fission invitees.
 */
public interface MultiFissionRecommendView extends BaseView {

    void multiFissionRecommend(MultiFissionInviteRecommendListBean bean);

    /**
     * The list could not be loaded; msg is the reason.
     */
    void multiFissionRecommendFail(String msg);
}
