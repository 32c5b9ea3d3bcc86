// Stand-in for the Bytedance AppLog (Rangers) analytics SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls, spelled as the callers spell them. Nothing is reported;
// the config and the user profile are kept in memory.
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLog {

    private static volatile InitConfig config;
    private static final Map<String, Object> profile = new HashMap<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (initConfig != null && initConfig.getLogger() != null) {
            initConfig.getLogger().log("AppLog stand-in: analytics disabled, appId=" + initConfig.getAid(), null);
        }
    }

    /** Sets user profile values. */
    public static void R61msƘR61msїƘ(Map<String, Object> values) {
        if (values == null) {
            return;
        }
        synchronized (profile) {
            profile.putAll(values);
        }
    }
}
