/*
 * View callback that receives only the withdrawal configuration bean once it is obtained.
 */
package com.hz.wzsdk.core.callback.assets;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;

public interface WithdrawalConfigCallback extends BaseView {
    void onWithdrawalConfigResult(WithdrawalConfigBean bean);
}
