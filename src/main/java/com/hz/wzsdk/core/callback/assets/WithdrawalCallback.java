/*
 * View callback receiving the same two beans as AssetsCallback, withdrawal configuration and bonus
 * result, under other method names.
 */
package com.hz.wzsdk.core.callback.assets;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;

public interface WithdrawalCallback extends BaseView {
    void onWithdrawalConfig(WithdrawalConfigBean bean);

    void onBonusResult(BonusResultBean bean);
}
