package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;

/**
 * View of the fission team member list.
 */
public interface TeamMemberView extends BaseView {

    void getTeamMemberListSuccess(TeamMemberBean bean);

    /**
     * The list could not be loaded (server error or failed request); msg is the reason.
     */
    void getTeamMemberListFail(String msg);
}
