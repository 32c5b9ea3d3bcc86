/*
 * Returns the OAID via OaidSupportChecker, whose support check takes the context. Nothing is
 * cached, so support is rechecked and logged on each call, and null is returned when the context
 * is null or support is false.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.oaid;

import android.content.Context;
import com.alipay.sdk.deviceid.api.OaidProvider;
import com.alipay.sdk.deviceid.log.LogHelper;
import com.alipay.sdk.module.support.OaidSupportChecker;

/**
 * 通过 OaidSupportChecker 获取 OAID 的提供者
 */
public class ReflectiveOaidProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean support = OaidSupportChecker.isOaidSupported(context);
        LogHelper.logCall("getOAID", "isSupported", support);

        if (!support) {
            return null;
        }

        return OaidSupportChecker.getOaid(context);
    }
}
