package com.hz.wzsdk.ui.view.account;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;

/**
 * View of the account page: product detail, the Alipay daily activity and the user info.
 */
public interface AccountView extends BaseView {

    /**
     * The content detail; null when it could not be loaded.
     */
    void onProDetail(NodesInfo nodesInfo);

    /**
     * The Alipay daily activity; null when it could not be loaded.
     */
    void onAlipayDaily(EveryWithdrawalBean bean);

    /**
     * The cached user info; null while it is being refreshed.
     */
    void getUserInfoResult(MineInfo mineInfo);
}
