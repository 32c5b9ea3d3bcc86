// Stand-in for the Yuwan task SDK (com.component.dly.xzzq_ywsdk), which can't be had here.
// Only the members this app calls: init and the user-id refresh record their arguments; no task
// service is contacted.
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {

    private static Application application;
    private static String appKey;
    private static String appId;
    private static String mediaUserId;
    private static String deviceId;

    public static synchronized void init(Application app, String key, String id, String userId, String device) {
        application = app;
        appKey = key;
        appId = id;
        mediaUserId = userId;
        deviceId = device;
    }

    public static synchronized void refreshMediaUserId(String userId) {
        mediaUserId = userId;
    }

    public static synchronized String getMediaUserId() {
        return mediaUserId;
    }
}
