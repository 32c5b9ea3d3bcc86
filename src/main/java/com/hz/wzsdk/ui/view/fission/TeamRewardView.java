package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;

/**
 * View of the fission team rewards.
 */
public interface TeamRewardView extends BaseView {

    /**
     * A page of rewards; (null, true) when the server sent none.
     */
    void getTeamRewardList(TeamRewardListBean bean, boolean isEmpty);
}
