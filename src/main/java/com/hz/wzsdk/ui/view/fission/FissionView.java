package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;

/**
 * View of the multi-fission "my money" (wallet) page.
 */
public interface FissionView extends BaseView {

    void multiFissionMyMoney(MultiFissionMyMoneyBean bean);

    /**
     * The wallet could not be loaded; msg is the reason.
     */
    void multiFissionMyMoneyFail(String msg);
}
