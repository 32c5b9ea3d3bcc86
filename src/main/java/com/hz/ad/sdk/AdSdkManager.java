/*
 * Holds process-wide SDK state, a media name and the application context, behind a singleton
 * created on first request. init runs its body once. It stores the context, gives WebView a data
 * directory per process, then queues a background task that starts event reporting and afterwards
 * registers activity lifecycle callbacks.
 */
package com.hz.ad.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hz.ad.sdk.lifecycle.AppLifecycleListener;
import com.hz.ad.sdk.report.AdEventReporter;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;

public class AdSdkManager {
    public static final String MEDIA_GRO_MORE = "MEDIA_GRO_MORE";
    public static final String MEDIA_TOP_ON = "MEDIA_TOP_ON";
    private String mediaName;

    /**
     * Set at the start of init, before any work, so a repeated call returns early even while the
     * first call's background task is still pending.
     */
    private boolean initialized;
    private static AdSdkManager instance;
    /**
     * Static, unlike mediaName, so every instance shares it; init stores the application context
     * here rather than an Activity.
     */
    private static Context appContext;

    public static AdSdkManager getInstance() {
        synchronized (AdSdkManager.class){
            if (instance == null) {
                synchronized (AdSdkManager.class) {
                    instance = new AdSdkManager();
                }
            }
            return instance;
        }
    }

    public AdSdkManager() {
    }

    private void setWebViewDataDirectory(Context context) {
        try {
            // Application.getProcessName exists only from API 28, where WebView needs a separate
            // data directory in each process; the main process, whose name equals the package
            // name, keeps the default.
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable e) {
            // setDataDirectorySuffix throws if WebView is already in use in this process, so
            // failures are logged instead of rethrown.
            HzLog.error("init webview fail", e);
        }
    }

    private void registerLifecycleCallbacks(Context context) {
        // Registering on the Application covers every activity of the app; a failed cast or call
        // is only logged.
        try {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AppLifecycleListener());
        } catch (Throwable e) {
            HzLog.error("register Application Lifecycle fail", e);
        }
    }
    public void init(final Context context,String sMedia) {
        if (initialized) {
            return;
        }
        initialized = true;
        HzLog.log("HZSDK init, version:3001");
        final Context applicationContext = context.getApplicationContext();
        setMediaName(sMedia);
        setContext(applicationContext);

        // 设置 WebView 数据目录
        setWebViewDataDirectory(applicationContext);

        // 首次上报数据
        AppExecutors.getInstance().execute(new Task() {
            // Runs on an executor thread after init returns, so activities started before
            // registration produce no lifecycle callbacks for the listener.
            @Override
            public void work(Object... objects) {
                // 上传数据
                AdEventReporter.getInstance().init();
                // 注册生命周期监听
                registerLifecycleCallbacks(applicationContext);
            }
        });
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public Context getContext(){
        return appContext;
    }
    public void setContext(Context context){
        appContext = context;
    }
}
