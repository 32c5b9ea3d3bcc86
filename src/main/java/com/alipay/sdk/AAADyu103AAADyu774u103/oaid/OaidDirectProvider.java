/*
 * Returns the OAID straight from OaidCoreUtil with no per-instance state. Each call checks
 * support, logs the flag, and returns null when the context is null or support is false.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.oaid;

import android.content.Context;
import com.alipay.sdk.deviceid.api.OaidProvider;
import com.alipay.sdk.deviceid.direct.OaidCoreUtil;
import com.alipay.sdk.deviceid.log.LogHelper;

/**
 * 直接通过 OaidCoreUtil 获取 OAID 的提供者（无缓存）
 */
public class OaidDirectProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean support = OaidCoreUtil.isSupported();
        LogHelper.logCall("getOAID", "isSupported", support);

        if (!support) {
            return null;
        }

        return OaidCoreUtil.getOaid(context);
    }
}
