// Stand-in for the payment SDK's device-id module (com.alipay.sdk.deviceid), which can't be had here.
// The vendor id service is absent: no OAID support and no id.
package com.alipay.sdk.deviceid.direct;

import android.content.Context;

public final class OaidCoreUtil {
    private OaidCoreUtil() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
