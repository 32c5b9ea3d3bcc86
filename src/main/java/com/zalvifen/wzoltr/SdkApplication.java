/*
 * Installs MultiDex when the base context attaches. onCreate then publishes the application
 * context and pre-initializes the SDK with a fixed app id and the manifest's WZ_CHANNEL value.
 * Full SDK init is a separate static call.
 */
package com.zalvifen.wzoltr;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.hz.lib.xutil.common.logger.Logger;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.wzsdk.core.api.WZSDK;

public class SdkApplication extends Application {
    private static int appId = 10209;

    public static void initSdk(Application application, WZSDK.IWZSDKInitListener listener) {
        WZSDK.isInnerApp = true;
        WZSDK.setSdkType(1);
        Log.d("wzsdk", "sdk init begin");
        WZSDK.init(application, listener);
        Logger.setDebug(true);
        Logger.setPriority(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before preInit so the runtime context already exists for anything preInit reaches.
        common.runtime.util.core.RuntimeUtils.appContext = getApplicationContext();
        String channel = AppInfo.getMetaData(this, "WZ_CHANNEL");
        WZSDK.preInit(this, appId, channel);
    }
}
