/*
 * Exposes static methods taking a Context, each delegating to the parent SDK class. String,
 * boolean and void calls pass through unchanged. The three methods that return
 * ERbZOsu101ERbZOsu7a1u101 call an SDK method and pass its result through that class's copying
 * factory, so callers get this package's subclass, or null when the SDK returns null. Two methods
 * are synchronized on this class.
 */
package com.alipay.android.app.wrapper;

import android.content.Context;

/**
 * 转发到 SDK 中同名的静态方法，结果对象转换为本包的子类
 */
public class AAADyu103AAADyu774u103 extends com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 {

    public static String Fl1C26ĆFl1C26ಾĆ(Context context) {
        return com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.Fl1C26ĆFl1C26ಾĆ(context);
    }

    public static ERbZOsu101ERbZOsu7a1u101 GKVDsěGKVDsЄě(Context context) {
        // The SDK method called here has a different name from this one, and its result is
        // converted before returning.
        return ERbZOsu101ERbZOsu7a1u101.Fl1C26ĆFl1C26ಾĆ(com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.M2DASđM2DASာđ(context));
    }

    /**
     * Locks this wrapper class, so it does not block callers that use the SDK class directly.
     */
    public static synchronized ERbZOsu101ERbZOsu7a1u101 HBzYlĚHBzYlťĚ(Context context) {
        return ERbZOsu101ERbZOsu7a1u101.Fl1C26ĆFl1C26ಾĆ(com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.tSreĐtSreၐĐ(context));
    }

    public static void ILeO7NąILeO7N༷ą(Context context) {
        com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.ILeO7NąILeO7N༷ą(context);
    }

    public static String NuGxEċNuGxEଜċ(Context context) {
        return com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.NuGxEċNuGxEଜċ(context);
    }

    /**
     * Any exception from the SDK call reaches the caller unchanged.
     */
    public static boolean USeuwĕUSeuwࡦĕ(Context context) throws Exception {
        return com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.USeuwĕUSeuwࡦĕ(context);
    }

    public static String XOH9cvćXOH9cv়ć(Context context) {
        return com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.XOH9cvćXOH9cv়ć(context);
    }

    public static String moynHčmoynHǀč(Context context) {
        return com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.moynHčmoynHǀč(context);
    }

    public static ERbZOsu101ERbZOsu7a1u101 mvT00ėmvT00ݝė(Context context) {
        // Like the method above, this calls a differently named SDK method and converts its
        // result.
        return ERbZOsu101ERbZOsu7a1u101.Fl1C26ĆFl1C26ಾĆ(com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.bjHpjďbjHpjĶď(context));

    }

    public static synchronized String sXgrUĉsXgrUࡧĉ(Context context) {
        return com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.sXgrUĉsXgrUࡧĉ(context);
    }
}
