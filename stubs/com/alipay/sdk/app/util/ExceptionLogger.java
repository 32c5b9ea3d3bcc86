// Stand-in for the Alipay SDK's internal exception logger: writes the throwable to the platform log.
package com.alipay.sdk.app.util;

import android.util.Log;

public class ExceptionLogger {

    public static void log(Throwable t) {
        if (t != null) {
            Log.e("alipaysdk", "", t);
        }
    }
}
