// Stand-in for the Kankanzhuan news SDK (com.hztz.kankanzhuan), which can't be had here.
// Only the members this app calls: init records the application, the entrance records its
// arguments and reports that the news page is not available.
package com.hztz.kankanzhuan.manager.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class KanNewsSDK {

    public static Application app;
    public static Context appContext;
    public static String name;
    public static String unit = "金币";

    private static String appKey;
    private static String userId;

    private static final KanNewsSDK INSTANCE = new KanNewsSDK();

    public static KanNewsSDK getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        app = application;
        appContext = application == null ? null : application.getApplicationContext();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUserId() {
        return userId;
    }

    public void startKanNewActivity(Context context, String userId, String appKey, String appName, boolean arg1, boolean arg2) {
        synchronized (KanNewsSDK.class) {
            KanNewsSDK.userId = userId;
            KanNewsSDK.appKey = appKey;
            KanNewsSDK.name = appName;
        }
        Log.w("KanNewsSDK", "news page not available");
        if (context != null) {
            Toast.makeText(context, "浏览赚暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
