package com.hz.wzsdk.ui.view.onemoney;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;

/**
 * View of the one-yuan withdrawal page: its config and the withdrawal application.
 */
public interface OneMoneyConfigView extends BaseView {

    /**
     * The activity config; null when the server answered with an error.
     */
    void getOneMoneyCfgResult(OneMoneyConfigBean bean);

    /**
     * The withdrawal was applied for.
     */
    void getOneMoneyApplyResult(OneMoneyRewardBean bean);

    /**
     * The withdrawal was refused because not enough has been earned yet.
     */
    void onMoneyNotEnough();
}
