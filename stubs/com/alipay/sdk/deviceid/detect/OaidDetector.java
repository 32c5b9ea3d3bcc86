// Stand-in for the payment SDK's device-id module (com.alipay.sdk.deviceid), which can't be had here.
// Detects the vendor id service; it is absent, so detect answers 0 (not supported) and no id.
package com.alipay.sdk.deviceid.detect;

import android.content.Context;

public class OaidDetector {
    public static final int RESULT_UNSUPPORTED = 0;
    public static final int RESULT_SUPPORTED = 1;

    private int result = RESULT_UNSUPPORTED;

    public int detect(Context context, Object listener) {
        result = RESULT_UNSUPPORTED;
        return result;
    }

    public boolean isAvailable() {
        return result == RESULT_SUPPORTED;
    }

    public String getOaid() {
        return null;
    }
}
