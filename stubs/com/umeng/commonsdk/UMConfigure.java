// Stand-in for the Umeng common SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. Nothing is reported; the settings are kept in memory.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile int deviceType;
    private static volatile boolean logEnabled;
    private static volatile boolean initialized;

    public static void init(Context context, String key, String channelId, int type, String pushSecret) {
        appKey = key;
        channel = channelId;
        deviceType = type;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
