// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. There is no config server: the config counts as loaded as
// soon as initialize has run (from the app's own settings), and callbacks registered before that
// are told then. Ads still never fill (see the ad classes).
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {

    private static volatile GMAdConfig config;
    private static volatile boolean configLoaded;
    private static final List<GMSettingConfigCallback> pending = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        final List<GMSettingConfigCallback> toTell;
        synchronized (pending) {
            configLoaded = true;
            toTell = new ArrayList<>(pending);
            pending.clear();
        }
        for (GMSettingConfigCallback callback : toTell) {
            tell(callback);
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (pending) {
            if (!configLoaded) {
                pending.add(callback);
                return;
            }
        }
        tell(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (pending) {
            pending.remove(callback);
        }
    }

    public static void initUnityForBanner(Activity activity) {
    }

    private static void tell(final GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onConfigLoaded();
                callback.configLoad();
                callback.ERbZOsāERbZOsޡā();
            }
        });
    }
}
