/*
 * Static helpers for the novel bridge. They resolve a Context depending on whether the code runs
 * inside the host app, cache the books directory in NovelPaths.booksPath, pick a package name, and
 * debounce clicks through the shared lastClickTime. They also hand out one lazily created
 * NovelWebBridge built with NovelPaths.errorCallback. getInstance, getHelper, getLoginHelper and
 * getSkinHolder all return that same bridge, and getAppContext, getLocator and getDefaultLayoutId
 * all go through getContext.
 */
package app.novel.jsbridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.net.callback.impl.NovelPaths;
import app.novel.util2.AppHelper;
import app.novel.shelf.NovelShelfUtils;

import app.novel.stats.StatsCallback;
import core.sdk.base.common.config.NovelRuntime;

import app.core.SdkRuntime;
import sdk.novel.ad.skin.night.NightModeHelper;

public abstract class NovelSkinUtils implements ButtonClickCallback {

    /**
     * Copied from NovelPaths.debug once, when the class loads, and does not follow later changes
     * to NovelPaths.debug.
     */
    public static boolean skinEnabled = NovelPaths.debug;

    public static final boolean DEBUG = NovelRuntime.DEBUG;

    /** 上一次被接受的点击时刻（毫秒） */
    public static long lastClickTime;

    /** 应用级的上下文 */
    public static Context getAppContext() {
        Context context = getContext();
        // Yields null instead of throwing when getContext() has no context to give.
        return context == null ? null : context.getApplicationContext();
    }

    public static NovelWebBridge createWebBridge() {
        return new NovelWebBridge(NovelPaths.errorCallback);
    }

    public static Context getContext() {
        // Inside the host app the context comes from the host side
        if (!AppHelper.isNotSearchBoxHost()) {
            return SdkRuntime.getContext();
        }
        return NovelPaths.getContext();
    }

    public static String getBasePath() {
        // Resolved once and cached in NovelPaths.booksPath. If the lookup throws, it stays null and
        // is retried on the next call.
        if (NovelPaths.booksPath == null) {
            try {
                // getExternalFilesDir returns null when shared storage is unavailable, so
                // getPath() throws a NullPointerException that the catch below swallows, leaving
                // booksPath null.
                NovelPaths.booksPath = AppHelper.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NovelPaths.booksPath;
    }

    public static void initDatabase(SQLiteDatabase db) {
        NovelPaths.copyOldData(db);
    }

    public static void initPlugins() {
        NovelShelfUtils.postEvent(new StatsCallback());
    }

    public static String getPackageName(boolean style) {
        // Only style false inside the host returns the fixed package name; style true inside the
        // host, or any style outside it, falls through to the resolved context's package name.
        if (!style && !AppHelper.isNotSearchBoxHost()) {
            return "com.baidu.searchbox.novel";
        }
        return getContext().getPackageName();
    }

    /** 距上一次被接受的点击不足 interval 毫秒即为连点；不是连点时记下这次点击 */
    public static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        // With interval 500 and lastClickTime 1000, a click at 1300 gives diff 300 and returns
        // true without moving lastClickTime, while one at 1600 gives diff 600, returns false and
        // stores 1600. A diff of zero or less, as when the clock goes back, counts as a fresh
        // click.
        if (diff > 0 && diff < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** 读设备位置（小说广告请求带上的 location）的定位器 */
    public static NovelLocator getLocator() {
        // A new locator is built on every call, each wrapping the application context, which may
        // be null.
        return new NovelLocator(getAppContext());
    }

    /** 小说是否处于夜间模式 */
    public static boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    /** 共用的网页桥，第一次用到时建好 */
    public static NovelWebBridge webBridge;

    public static NovelWebBridge getInstance() {
        // The bridge is created on the first call from any accessor below and reused afterwards,
        // for as long as the public webBridge field is not reassigned.
        if (webBridge == null) {
            webBridge = createWebBridge();
        }
        return webBridge;
    }

    public static NovelWebBridge getHelper() {
        return getInstance();
    }

    public static NovelWebBridge getLoginHelper() {
        return getInstance();
    }

    /** 建小说广告视图用的 Context，即 getContext() */
    public static Context getDefaultLayoutId() {
        return getContext();
    }

    /** 带着宿主小说上下文（listContainer，即 NovelPaths.errorCallback）的桥，即 getInstance() */
    public static NovelWebBridge getSkinHolder() {
        return getInstance();
    }
}
