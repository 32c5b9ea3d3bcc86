package com.hz.wzsdk.ui.view.reward;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;

/**
 * View of the novice reward screen: task config, claimed rewards, video task reports, the user's
 * info and withdrawals.
 */
public interface RewardView extends BaseView {

    /**
     * The novice task config (risk-tagged tasks removed); null when there is none.
     */
    void onNoviceCfgResult(NoviceCfgBean bean);

    /**
     * A reward claim finished: bean is null on failure and msg then says why.
     */
    void onNoviceRewardReceiveSuccess(NoviceReceiveBean bean, String msg);

    /**
     * A video task report finished.
     */
    void onVideoReport(boolean success);

    /**
     * The cached user info, or null while it is being refreshed.
     */
    void onUserInfoResult(MineInfo mineInfo);

    /**
     * A withdrawal finished: on success bean holds the result and msg the amount shown; on
     * failure bean is null and msg is the reason.
     */
    void onWithdrawalResult(boolean success, WithdrawalResultBean bean, String msg);
}
