/*
 * Boots the novel SDK inside a host app in one pass. init fetches the HostAppInfo handler, settles
 * the appsid (the host's value is saved to prefs, otherwise a saved one is read back), publishes
 * the Application into static holders, then sets up stats, the device id, connectivity monitoring,
 * the image loader, the shelf switch and the reader's host and statistics callbacks. The
 * initialized flag turns later calls into no-ops once a handler has been found; getInstance hands
 * out the shared object.
 */
package com.baidu.searchbox.novel.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.init.AppInitializer;
import app.novel.init.DeviceIdHelper;
import app.novel.init.StoragePaths;
import app.novel.util.ConfigValues;
import app.novel.shelf3.ShelfTipManager;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.UnionUtil;
import app.network.monitor.ConnectivityMonitor;
import AppConfig.InjectJsRunnable.stat.core.device.id.StatManager;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.novel.util2.AppHelper;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import reader.core.sdk.app.AppHolder;
import app.browser.model.ReaderHelper;
import app.shelf.media.action.MediaActions;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.reader.bridge.ReaderManager;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;

import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.novel.host.api.HostAppInfo;

public class NovelSdk implements ButtonClickCallback {
    /**
     * Shared object, created on the first getInstance call.
     */
    public static NovelSdk instance;
    /**
     * Built during init from the host Application and then given the host's package, name,
     * versions and appsid.
     */
    public AppInitializer statListener;
    /**
     * Set only when a host handler exists, so a call made before the host registers one can be
     * repeated later.
     */
    public boolean initialized = false;

    private void initMediaShelf() {
        MediaActions.setNovelShelfEnabled(false);// 关闭书架
    }

    public void init(Context appContext) {
        if (!initialized) {
            HostAppInfo hostHandler = ServiceRegistry.getHandler();
            if (hostHandler != null) {
                initialized = true;
                Application context = hostHandler.getApplicationContext();
                String pkg = hostHandler.getHostPakageName();
                String hostName = hostHandler.getHostName();
                String hostVersion = hostHandler.getHostVersion();
                String libVersion = hostHandler.getUnisdkVersion();

                String appsid = "";
                // An empty appsid or the literal unionappsid counts as missing; a real value is
                // saved under key_external_media_appsid in sp_novel so later starts can fall back
                // to it.
                if (!TextUtils.isEmpty(hostHandler.getAppsid()) && !"unionappsid".equals(hostHandler.getAppsid())) {
                    appsid = hostHandler.getAppsid();
                    // Saving is skipped when AppHelper has no context yet.
                    if (AppHelper.getAppContext() != null) {
                        SharedPreferences mPrefs = AppHelper.getAppContext().getSharedPreferences(
                                "sp_novel", Context.MODE_PRIVATE);
                        if (mPrefs != null) {
                            SharedPreferences.Editor editor = mPrefs.edit();
                            if (editor != null) {
                                editor.putString("key_external_media_appsid", appsid);
                                editor.apply();
                            }
                        }
                    }
                } else {
                    // Fallback path: e.g. the host reports unionappsid and an earlier run saved a
                    // value, so that saved value is used; with nothing saved or no context, appsid
                    // stays empty.
                    if (AppHelper.getAppContext() != null) {
                        SharedPreferences mPrefs = AppHelper.getAppContext().getSharedPreferences(
                                "sp_novel", Context.MODE_PRIVATE);
                        if (mPrefs != null) {
                            appsid = mPrefs.getString("key_external_media_appsid", "");
                        }
                    }
                }

                // CookieSyncManager needs a real context, so a null Application skips it.
                if (context != null) {
                    CookieSyncManager.createInstance(context);
                }

                // Both static holders get the same Application before any component below is
                // built.
                AppHelper.application = context;
                AppHolder.application = context;
                // Debug logging follows UnionUtil.isDebug, while debugEnabled follows
                // AppInitializer.isDebug, which is a separate flag.
                boolean isDebug = UnionUtil.isDebug;
                ConfigValues.debugEnabled = AppInitializer.isDebug;
                ConfigValues.debugLogging = isDebug;
                statListener = new AppInitializer(context);
                // The device id helper, like StoragePaths below, is constructed with this
                // NovelSdk.
                StatManager.instance.deviceIdHelper = new DeviceIdHelper(this);
                // 参数依次是 自己的包名，宿主名，宿主版本号，此sdk的版本号，appsid
                if (statListener != null) {
                    statListener.init(pkg, hostName, hostVersion, libVersion, appsid);
                }
                // The media storage paths go to the connectivity monitor here; initMediaShelf then turns the shelf off.
                ConnectivityMonitor.getInstance().init(context, new StoragePaths(this));
                initImageLoader(context);
                initMediaShelf();
                // 登记阅读器的宿主回调和统计回调，阅读器打开书时经它们回到宿主
                ReaderManager.getInstance(context).setReaderHost(new NovelCoreReaderManagerCallbackImpl(context));
                ReaderManager.getInstance(context).serviceHost = com.baidu.searchbox.story.DataServiceCallbackImpl.getInstance();
                CallbackRegistry.sInstance.callback = new NovelStatisticListenerImpl(context);
            } else if (appContext != null) {
                initImageLoader(appContext);
            }

        }
    }

    /**
     * With no host handler registered, the null context means this call does nothing.
     */
    public void initDefault() {
        init(null);
    }

    public static void initImageLoader(Context appContext) {
        // Caps the memory cache at 64 MB (64*1024*1024 = 67,108,864 bytes) and the disk cache at
        // 32 MB, names disk files by MD5, keeps one size per image in memory and runs the newest
        // queued task first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(appContext)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(64 * 1024 * 1024))
                .memoryCacheSize(64 * 1024 * 1024)
                .diskCacheSize(32 * 1024 * 1024)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).
                        writeDebugLogs();
        ImageLoaderConfiguration configuration = builder.build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * check stops two racing threads from each creating one.
     */
    public static NovelSdk getInstance() {
        if (instance == null) {
            synchronized (NovelSdk.class) {
                if (instance == null) {
                    instance = new NovelSdk();
                }
            }
        }
        return instance;
    }

}
