// Stand-in for the payment SDK's support module (com.alipay.sdk.module.support), which can't be had here.
// The vendor id service is absent: no OAID support and no id.
package com.alipay.sdk.module.support;

import android.content.Context;

public final class OaidSupportChecker {
    private OaidSupportChecker() {
    }

    public static boolean isOaidSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
