package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;

/**
 * View of the multi-fission team (invite) list.
 */
public interface MultiFissionTeamView extends BaseView {

    void multiFissionTeamList(MultiFissionInviteListBean bean);

    /**
     * The list could not be loaded; msg is the reason.
     */
    void multiFissionTeamListFail(String msg);
}
