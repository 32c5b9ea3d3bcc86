package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;

/**
 * View of the multi-fission withdrawal list.
 */
public interface InviteWithdrawalListView extends BaseView {

    void multiFissionWithdrawalList(MultiFissionInviteWithdrawalListBean bean);

    /**
     * The list could not be loaded; msg is the reason.
     */
    void multiFissionWithdrawalListFail(String msg);
}
