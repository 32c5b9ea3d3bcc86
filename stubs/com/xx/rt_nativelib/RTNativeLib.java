// Stand-in for the rt_nativelib native library, which can't be had here (no jar or .so served by Maven Central).
// Only the members this app calls. No native code is loaded; init only records the context and the
// native root check (crt) finds nothing.
package com.xx.rt_nativelib;

import android.content.Context;

public class RTNativeLib {

    private static volatile Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The native root check: above 0 when root traces are found. No native code is loaded here,
     * so nothing is found (0).
     */
    public static int crt() {
        return 0;
    }
}
