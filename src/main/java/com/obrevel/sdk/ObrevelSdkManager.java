/*
 * Static entry point that installs one shared SdkConfigImpl into AppContext.instance, saves a few
 * settings to the default SharedPreferences, and starts SDK screens or background loaders.
 * init(Application, String) must run first, or init(Application) must find a saved appId, because
 * the other methods cast AppContext.instance to SdkConfigImpl. Each list method first asks
 * SDKHomeActivity.getLaunchIntent for an intent. A non-null intent starts a new thread running a
 * loader built from a fresh ChannelApi and the caller's OnResult. A null intent instead posts a
 * failure task with the same pair to the config's main handler.
 */
package com.obrevel.sdk;

import app.ui.home.sdk.internal.ChannelTaskLoader;
import sdkimpl.module.common.api.CpaListLoader;
import sdkimpl.module.common.api.CpaOngoingLoader;
import app.ui.home.sdk.internal.ChannelApi;
import app.ui.home.sdk.internal.CplListTask;
import sdkimpl.module.common.api.SingleCplLoader;
import app.ui.home.sdk.internal.InitErrorNotifier;
import app.ui.home.sdk.internal.InitFailTask;
import app.ui.home.sdk.internal.InitFailureReporter;
import app.task.ui.AppUtils2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.obrevel.sdk.broadcast.AppInstallReceiver;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

@Keep
public class ObrevelSdkManager {
    /**
     * Public and static, so it is one flag for the whole process; enableDebug is the only method
     * here that writes it.
     */
    public static boolean debug=false;
    /**
     * Set once by registerAppInstallReceiver and used there as the guard against registering
     * twice; this class never unregisters it.
     */
    private static AppInstallReceiver appInstallReceiver;

    public static void disableSection(int ids){
        try {
            // If init has not run, writing the field through the null reference throws and the
            // catch only logs. A config of another SdkConfig type fails the cast and also ends in
            // the catch.
            SdkConfigImpl sdkConfig= (SdkConfigImpl) AppContext.instance;
            sdkConfig.disableSection = ids;
            // Persisted so the value survives restarts under "obrevel_sdk_disable_section".
            PreferenceManager.getDefaultSharedPreferences(sdkConfig.application).edit().putInt("obrevel_sdk_disable_section", sdkConfig.disableSection).apply();
        } catch (Exception e) {
            AppContext.logError("初始化异常 请确认是否调用init方法");
        }
    }

    public static void init(Application application, String channelId) {
        // The receiver is registered before the config exists, but its onReceive returns early
        // while AppContext.instance is still null.
        registerAppInstallReceiver(application);
        SdkConfigImpl sdkConfig = new SdkConfigImpl(application,channelId);
        // Replaces any config set by an earlier call, so a second init switches to the new
        // channelId.
        AppContext.instance = sdkConfig;
    }

    public static void getListCpa(Activity application, String androId, String p_uid, OnResult onResult) {
        ChannelApi client = new ChannelApi();
        // The intent only acts as a check and is never started here. For example, a null result
        // skips the thread and reports failure on the main handler instead.
        Intent startIntent = SDKHomeActivity.getLaunchIntent(application,androId, p_uid);
        if (startIntent != null) {
            // A new thread is created on every call, with no pooling, so the OnResult may be
            // called from this worker thread.
            new Thread(new CpaListLoader(client, onResult)).start();
        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new InitFailureReporter(client,onResult));
        }

    }

    public static void getListCplOngoing(final Activity application, String androId, String p_uid, OnResult onResult) {
        ChannelApi client = new ChannelApi();
        Intent startIntent = SDKHomeActivity.getLaunchIntent(application,androId, p_uid);
        if (null != startIntent) {
            new Thread(new ChannelTaskLoader(client, onResult)).start();
        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new InitErrorNotifier(client, onResult));
        }

    }

    public static void getListCpaOngoing(final Activity application, String androId, String p_uid, OnResult onResult) {
        ChannelApi client = new ChannelApi();
        Intent startIntent = SDKHomeActivity.getLaunchIntent(application, androId, p_uid);
        if (null != startIntent) {
            new Thread(new CpaOngoingLoader(client, onResult)).start();
        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new InitFailTask(client, onResult));
        }
    }

    public static void getListCpl(final Activity application, String androId, String p_uid, OnResult onResult) {
        ChannelApi client = new ChannelApi();
        Intent startIntent = SDKHomeActivity.getLaunchIntent(application,androId, p_uid);
        if (null != startIntent) {
            new Thread(new CplListTask(client, onResult)).start();
        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new InitFailTask(client, onResult));
        }
    }
    /**
     * Follows the same check, then either a thread or a main-handler post, as getListCpa.
     */
    @Deprecated
    public static void getSingleCpl(final Activity application,  String androId, String p_uid, OnResult onResult) {
        ChannelApi client = new ChannelApi();
      Intent startIntent = SDKHomeActivity.getLaunchIntent(application,androId, p_uid);
        if (null != startIntent) {
            new Thread(new SingleCplLoader( client, onResult)).start();
        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new InitFailureReporter(client, onResult));
        }
    }

    /**
     * Lazily restores the config from the appId saved under "obrevel_sdk_appId". It returns true
     * at once when a config already exists, without reading preferences.
     */
    public static boolean init(Application application) {
        if (AppContext.instance == null) {
            registerAppInstallReceiver(application);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);
            String appId = sp.getString("obrevel_sdk_appId", null);

            // A missing or empty saved appId leaves instance null, and the method returns false.
            // The receiver is registered only once, on the first such call.
            if (!AppUtils2.isEmpty(appId)) {
                SdkConfigImpl sdkConfig = new SdkConfigImpl(application, appId);
                AppContext.instance = sdkConfig;
            }

        }
        return AppContext.instance != null;
    }

    /**
     * Same pattern as disableSection: it only logs when init has not run, and on success it
     * persists under "obrevel_sdk_extraParam".
     */
    public static void setExtraParam(String extraParam) {
        try {
            SdkConfigImpl sdkConfig= (SdkConfigImpl) AppContext.instance;
            sdkConfig.extraParam = extraParam;
            PreferenceManager.getDefaultSharedPreferences(sdkConfig.application).edit().putString("obrevel_sdk_extraParam", extraParam).apply();
        } catch (Exception e) {
            AppContext.logError("初始化异常 请确认是否调用init方法");
        }
    }

    public static void enableDebug(boolean status){
        ObrevelSdkManager.debug = status;
    }

    public static void launch(Activity activity, String channelId, String userId) {
        Intent intent = SDKHomeActivity.getLaunchIntent(activity, channelId, userId);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Works like launch, but adds the task id as the "cpl_task_id" extra so the home screen
     * receives it; nothing starts when the intent is null.
     */
    public static void launchCplDetail(Activity activity, String channelId, String userId, String taskId) {
        Intent startIntent = SDKHomeActivity.getLaunchIntent(activity,channelId, userId);
        if (startIntent != null) {
            startIntent.putExtra("cpl_task_id", taskId);
            activity.startActivity(startIntent);
        }
    }

    /**
     * Unlike the overload above, this one calls init(Application) itself and opens the detail
     * screen directly. If no config can be restored, it shows an "init error" toast.
     */
    public static void launchCplDetail(Activity activity, String taskId) {
        if (init(activity.getApplication())) {
            CPLTaskDetailsActivity.start(activity, taskId);
        } else {
            Toast.makeText(activity, "init error", Toast.LENGTH_LONG).show();
        }

    }

    public static void launchMyTask(Activity activity, String channelId, String userId) {
        // Builds the intent through buildLaunchIntent with the flag true and starts it directly,
        // without the null check that launch applies.
        activity.startActivity(SDKHomeActivity.buildLaunchIntent(activity, channelId, userId, true));
    }

    public static void launchCpaDetail(Activity activity, String taskId) {
        if (init(activity.getApplication())) {
            QuestionTaskDetailActivity.start(activity, taskId);
        } else {
            Toast.makeText(activity, "init error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * synchronized, so two concurrent callers cannot both pass the null check and register two
     * receivers.
     */
    public static synchronized void registerAppInstallReceiver(Application application) {
        if (appInstallReceiver != null) {
            return;
        }
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        iFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        iFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // not match them.
        iFilter.addDataScheme("package");
        appInstallReceiver = new AppInstallReceiver();
        application.registerReceiver(appInstallReceiver, iFilter);
    }
}
