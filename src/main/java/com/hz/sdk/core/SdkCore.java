package com.hz.sdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.hz.sdk.core.utils.ActivityStackManager;
import com.hz.sdk.core.utils.DeviceIdHelper;

/**
 * Process-wide state of the core SDK: the application context, the app id, the channel and the
 * device-id service key. preInit must run first (in Application.onCreate); init completes the setup
 * later, off the main thread.
 */
public class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    /** Application context, set by preInit. */
    public static Context context;
    /** Same application context, kept under the name the risk modules read. */
    public static Context appContext;
    /** Api key of the device-id service, passed to init. */
    public static String appKey = "";
    /** When false, the token is read only from local prefs (no provider/file lookup). */
    public static boolean nativeEnabled;

    private static String appId = "";
    private static String channelId = "";

    private volatile boolean initialized;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public void preInit(Application application) {
        context = application.getApplicationContext();
        appContext = context;
        ActivityStackManager.getInstance().register(application);
    }

    /**
     * Stores the ids, then starts the device-id service with the api key on the first call with
     * native lookups enabled. Later calls only refresh the stored ids, key and flag.
     */
    public void init(Application application, String appId, String channelId, String apiKey, boolean nativeEnabled) {
        if (context == null) {
            preInit(application);
        }
        if (!TextUtils.isEmpty(appId)) {
            SdkCore.appId = appId;
        }
        if (!TextUtils.isEmpty(channelId)) {
            SdkCore.channelId = channelId;
        }
        SdkCore.appKey = apiKey == null ? "" : apiKey;
        SdkCore.nativeEnabled = nativeEnabled;
        if (initialized) {
            return;
        }
        if (nativeEnabled) {
            initialized = true;
            Main.init(context, SdkCore.appKey);
            DeviceIdHelper.initialized = true;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Stores the app id (callers pass the numeric app id as text under this name).
     */
    public static void setBaseUrl(String id) {
        appId = id == null ? "" : id;
    }

    /**
     * The app id stored by setBaseUrl or init, e.g. "10209".
     */
    public static String getBaseUrl() {
        return appId;
    }

    /**
     * The channel id of this install.
     */
    public static String getAppKey() {
        return channelId;
    }

    public static void setAppKey(String channel) {
        channelId = channel == null ? "" : channel;
    }

    /**
     * True once an OAID is known (asking the OAID sources again while none is).
     */
    public boolean isOaidReady() {
        return !TextUtils.isEmpty(DeviceIdHelper.getOaid());
    }

    /**
     * True once the device-id service has given its id (asking it again while it has not). Without
     * native lookups the service is never started, so there is nothing to wait for.
     */
    public boolean isSmIdReady() {
        return !nativeEnabled || !TextUtils.isEmpty(DeviceIdHelper.getSmId());
    }
}
