package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;

/**
 * View of one multi-fission withdrawal.
 */
public interface InviteWithdrawalDetailView extends BaseView {

    void multiFissionWithdrawalDetail(MultiFissionInviteWithdrawalDetailBean bean);

    /**
     * The detail could not be loaded; msg is the reason.
     */
    void multiFissionWithdrawalDetailFail(String msg);
}
