/*
 * View callback with a single result method, which hands over the SuspendInfo object once it has
 * been fetched.
 */
package com.hz.wzsdk.core.callback.reward;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.window.SuspendInfo;

public interface SuspendCallback extends BaseView {

    /**
     * 获取悬浮窗信息结果回调
     *
     * @param suspendInfo 悬浮窗信息对象
     */
    void getSuspendInfo(SuspendInfo suspendInfo);
}
