package app.novel.jsbridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.searchbox.novel.NovelModule;
import app.novel.net.callback.impl.NovelPaths;
import app.novel.util2.AppHelper;
import app.novel.shelf.NovelShelfUtils;

import host.sdk.novel.app.ContextProvider;
import app.novel.stats.StatsCallback;
import core.sdk.base.common.config.NovelRuntime;

import platform.core.host.ui.MainHandler;

public abstract class NovelSkinUtils implements NovelModule {

    /**
     * Copied from NovelPaths.defaultSkinEnabled when this class loads; later changes there are not
     * seen.
     */
    public static boolean skinEnabled = NovelPaths.debug;

    public static final boolean DEBUG = NovelRuntime.DEBUG;

    /** 应用级的上下文 */
    public static Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static NovelWebBridge createWebBridge() {
        return new NovelWebBridge(NovelPaths.errorCallback);
    }

    public static Context getContext() {
        // Inside the host app the context comes from the host side
        if (AppHelper.sInHostApp) {
            return MainHandler.getHandlerContext();
        }
        return NovelPaths.getContext();
    }

    public static String getBasePath() {
        // Resolved once and cached in NovelPaths.booksPath. If the lookup throws, it stays null and
        // is retried on the next call.
        if (NovelPaths.booksPath == null) {
            try {
                NovelPaths.booksPath = ContextProvider.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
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
        NovelShelfUtils.register(new StatsCallback());
    }

    public static String getPackageName(boolean style) {
        // Outside style lookups, the host app gets this fixed name instead of the context's
        // package name.
        if (!style && AppHelper.sInHostApp) {
            return "com.baidu.searchbox.novel";
        }
        return getContext().getPackageName();
    }
}
