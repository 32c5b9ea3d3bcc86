/*
 * Sets up process-wide static state for the novel module and starts the services that depend on
 * it. The constructor records the Application, a package name and the base context. init must run
 * afterwards to fill appContext, channel and version and copy them into App. It then registers
 * lifecycle tracking and statistics and starts web-engine setup. Other code reads these statics
 * directly, so anything that touches appContext before init sees null.
 */
package app.novel.init;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.ubc.DefaultConfig;
import com.baidu.ubc.UBCIPCManager;

import app.base.process.ProcessHelper;
import app.core.SdkRuntime;
import app.novel.base.App;
import app.novel.sdk.NovelSdkConfig;
import app.novel.shelf.NovelShelfUtils;
import app.novel.stats.StatsCallback;
import ubc.UbcStatistics;
import app.novel.util.AdHelper;
import app.novel.util2.AppHelper;
import app.swipeback.ui.ActivityLifecycleTracker;
import app.webkit.init.BlinkInitHelper;

public class AppInitializer {
    public static Context appContext;
    public static Application application;
    public static String packageName = "";
    public static String channel = "";
    public static String version = "";
    public static final boolean isDebug = App.DEBUG;
    public static final boolean DEBUG = isDebug;


    public AppInitializer(Application application) {
        AppInitializer.application = application;
        // packageName starts as "", so the first construction falls back to the application's own
        // package name.
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            packageName = AppInitializer.application.getPackageName();
        }

        App.packageName = packageName;

        // baseContext
        baseContext = application;
    }

    /**
     * Falls back to appContext only when packageName is empty, which requires init to have run
     * first.
     */
    public static String getProcessName() {
        if (TextUtils.isEmpty(packageName)) {
            return appContext.getPackageName();
        }
        return packageName;
    }

    public void init(String inPackageName, String appKey, String inChannel, String appVersion, String appiKey) {
        // appContext
        appContext = application.getApplicationContext();
        packageName = inPackageName;
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            packageName = application.getPackageName();
        }

        App.packageName = packageName;
        App.appKey = appiKey;

        // A null channel or version keeps the previous value, though App.version is assigned the
        // raw argument even when it is null.
        if (inChannel != null) {
            channel = inChannel;
        }
        App.version = appVersion;

        if (appVersion != null) {
            version = appVersion;
        }


        NovelSdkConfig novelSdkConfig = NovelSdkConfig.initDefault();
        novelSdkConfig.isRoot = App.adbFlag;

        if (ProcessHelper.isMainProcess()) {
            // The remote statistics service is added only in the main process and only on API 19
            // or higher.
            if (Build.VERSION.SDK_INT >= 19) {
                UBCIPCManager.addUBCRemoteService();
            }
        }
        SdkRuntime.registerLifecycle(ActivityLifecycleTracker.getInstance());//注册activity生命周期监听器

        NovelShelfUtils.postWithPriority(this, StatsCallback.class, new InitCallbackImpl(this));
        DefaultConfig config = new DefaultConfig();
        config.isReal = true;
        UbcStatistics statistics = NovelShelfUtils.getUbc();
        // The default statistics config is applied only when a manager exists.
        if (statistics.getUbcManager() != null)
            statistics.getUbcManager().setDefaultConfig(config);

        BlinkInitHelper.getInstance(AppHelper.getAppContext()).initBWebkit();

        AdHelper.appContext = appContext.getApplicationContext();
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public static Context baseContext;
}
