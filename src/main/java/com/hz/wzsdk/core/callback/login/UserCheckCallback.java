/*
 * View callback for user checks: the check bean, a pass/fail flag with message, and completion.
 */
package com.hz.wzsdk.core.callback.login;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.login.UserCheckBean;

public interface UserCheckCallback extends BaseView {
    void onUserChecked(UserCheckBean bean);

    void onCheckResult(boolean b, String msg);

    void onCheckComplete();
}
