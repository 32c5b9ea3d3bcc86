package com.valtebex.ibxmodule;

import android.util.Log;

import com.valtebex.ibxmodule.constants.SdkConstants;

/**
 * SDK log: the given parts joined into one line under the SDK's tag.
 */
public class Logger2 {

    private Logger2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        Log.d(SdkConstants.SDK_NAME, sb.toString());
    }
}
