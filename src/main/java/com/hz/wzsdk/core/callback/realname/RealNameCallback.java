/*
 * View callback for real-name verification: submission done, the WxRealNameBean result, and errors
 * or failures reported as message strings.
 */
package com.hz.wzsdk.core.callback.realname;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

public interface RealNameCallback extends BaseView {
    void onRealNameSubmitted();

    void onWxRealNameResult(WxRealNameBean bean);

    void onRealNameError(String errMsg);

    void onRealNameFailed(String msg);
}
