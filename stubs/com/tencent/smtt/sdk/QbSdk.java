// Stand-in for the Tencent X5 browser engine SDK (TBS): engine facts. No X5 core is ever
// installed here (pages run in the platform WebView), so canLoadX5 answers false and the core
// version is 0.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    static TbsListener tbsListener;

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    public static int getTbsSdkVersion() {
        return 0;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    /** No X5 core is ever loaded here. */
    public static boolean isTbsCoreInited() {
        return false;
    }
}
