// Stand-in for the Baidu Mobads SDK (novel module), which can't be had here (not served by Maven Central).
// Only the members this app calls: attachBaseContext keeps the context and ids; no novel content is loaded.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class NovelSDKConfig {

    private static Context baseContext;
    private static String appsid;
    private static String appName;

    private NovelSDKConfig() {
    }

    public static synchronized void attachBaseContext(Context context, String appsid, String appName) {
        NovelSDKConfig.baseContext = context;
        NovelSDKConfig.appsid = appsid;
        NovelSDKConfig.appName = appName;
    }
}
