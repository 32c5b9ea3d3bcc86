/*
 * Returns the OAID from OaidHelper. The helper is initialized on the first call with a non-null
 * context, and support is asked again on every call, so a null context never triggers init.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.oaid;

import android.content.Context;
import com.alipay.sdk.deviceid.api.OaidProvider;
import com.alipay.sdk.deviceid.helper.OaidHelper;
import com.alipay.sdk.deviceid.log.LogHelper;

/**
 * 惰性初始化的 OAID 提供者
 */
public class LazyOaidProvider implements OaidProvider {

    public boolean rootFlag = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        // rootFlag records that init already ran for this instance, so only the Context from that
        // first call is passed to init.
        if (!rootFlag) {
            OaidHelper.init(context);
            rootFlag = true;
        }

        boolean support = OaidHelper.isSupported();
        LogHelper.logCall("getOAID", "isSupported", support);

        if (!support) {
            return null;
        }

        return OaidHelper.getOaid(context);
    }
}
