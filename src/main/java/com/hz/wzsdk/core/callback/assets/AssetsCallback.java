/*
 * View callback through which the loaded withdrawal configuration and bonus result are delivered,
 * besides BaseView's methods.
 */
package com.hz.wzsdk.core.callback.assets;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;

public interface AssetsCallback extends BaseView {

    void onWithdrawalConfigLoaded(WithdrawalConfigBean bean);

    void onBonusLoaded(BonusResultBean bean);
}
