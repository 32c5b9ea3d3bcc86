/*
 * Static setup for the reader's storage: class initialization chooses how the reader learns its
 * books directory and installs a NovelContextHandler as the shared host delegate. With UnionUtil
 * enabled and a container config, a CachePathProvider reports the path through PathSetter into
 * booksPath; with UnionUtil disabled, an inline callback derives it from the app's external files
 * directory. copyOldData schedules copying an existing database into the SDK database.
 */
package app.novel.net.callback.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.UnionUtil;
import app.novel.net.callback.db.CopyOldDataTask;
import app.novel.db.NovelDatabaseHelper;
import app.novel.net.callback.db.NovelDbControl;
import app.novel.init.AppInitializer;
import app.novel.util.AdHelper;

import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.novel.host.api.HostAppInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.geometerplus.fbreader.Paths;

import sdk.novel.core.reader.api.NovelHostDelegate;
import app.novel.offline.HttpResponseHelper;
import app.novel.offline.CachePathProvider;
import app.novel.util2.AppHelper;

public abstract class NovelPaths {
    public static boolean debug = AppInitializer.isDebug;
    public static NovelHostDelegate errorCallback;
    public static String booksPath;

    public static void copyOldData(SQLiteDatabase db) {
        NovelDbControl helper = new NovelDbControl();
        ExecutorService service = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
        // Opens the named database at version 4, backed by a new single-thread executor, and
        // stores it on the helper the copy task reads.
        helper.dbInstance = NovelDatabaseHelper.getInstance(
                getContext(),
                "com.baidu.searchbox.novel_SearchBox_Novel.db",
                4,
                service
        );

        // Hands CopyOldDataTask, with db as its source, to AdHelper under the given label.
        AdHelper.executeWithPriority(
                new CopyOldDataTask(helper, db),
                "NovelDbConrol.copySDKOldDataToNewDB",
                2,
                0L
        );
    }

    public static Context getContext() {
        return AppHelper.getAppContext();
    }

    static {
        // Pick the provider that tells the reader where books are stored
        if (UnionUtil.enabled) {
            // If UnionUtil is enabled but containerConfig is null, neither booksDirectory nor
            // pathCallback is assigned.
            if (UnionUtil.containerConfig != null) {
                HttpResponseHelper responseHelper = new HttpResponseHelper();
                PathSetter pathSetter = new PathSetter();
                Paths.booksDirectory = "/baidu/searchbox/Books";
                Paths.pathCallback = new CachePathProvider(responseHelper, pathSetter);
            }
        } else {
            Paths.booksDirectory = "/baidu/searchbox/Books";
            Paths.pathCallback = new Paths.PathCallback() {
                @Override
                public String getPath() {
                    try {
                        // Fills AppHelper.application from the service registry the first time it
                        // is missing.
                        if (AppHelper.application == null) {
                            HostAppInfo hostInfo = ServiceRegistry.getHandler();
                            if (hostInfo != null) {
                                AppHelper.application = hostInfo.getApplicationContext();
                            }
                        }

                        // A failure such as a still-null application or getExternalFilesDir
                        // returning null is caught and printed, and the previous booksPath,
                        // possibly null, is returned.
                        booksPath = AppHelper.application.getExternalFilesDir("com.baidu.searchbox.novel").getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return booksPath;
                }
            };
        }
        // Assigned after both branches, so errorCallback is always a NovelContextHandler once
        // initialization ends.
        errorCallback = new NovelContextHandler();
    }

    /** 应用 Context（与 getContext 相同） */
    public static Context rootFlag() {
        return getContext();
    }
}
