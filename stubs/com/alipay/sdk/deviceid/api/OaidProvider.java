// Stand-in for the payment SDK's device-id module (com.alipay.sdk.deviceid), which can't be had here.
// One way of reading the device's advertising id (OAID).
package com.alipay.sdk.deviceid.api;

import android.content.Context;

public interface OaidProvider {
    /** The OAID, or null when the device offers none. */
    String getOaid(Context context);
}
