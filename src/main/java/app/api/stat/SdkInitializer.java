/*
 * Sets up the statistics SDK and reports the result through an optional SdkCallback. Every public
 * entry point funnels into doInit and differs only in the key flag, the force flag and the key it
 * passes. doInit checks the process, context, app id and channel in turn and reports the first
 * failure. Otherwise it initializes SdkCore on the calling thread, then queues a Task on
 * AppExecutors that starts DeviceActivationManager and relays its success or failure.
 */
package app.api.stat;

import app.stat.event.upload.DeviceActivationManager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;

import java.lang.reflect.Method;

public class SdkInitializer {

    /**
     * 统计SDK初始化接口
     */
    public static void init(Context context, int appID, String channelId, final SdkCallback callback) {
        // Plain init: key flag off, no forced reinit, and an empty key.
        doInit(context, appID, channelId, false, false, "", callback);
    }

    /**
     * 统计SDK初始化接口
     */
    public static void initDefault(Context context, int appID, String channelId) {
        // Passes a null callback, so any failure goes unreported.
        init(context, appID, channelId, null);
    }

    /**
     * 统计SDK初始化接口
     */
    public static void initWithKey(Context context, int appID, String channelId, String appKey) {
        // Unlike init, this path sets both the key flag and the force flag.
        initWithKeyAndCallback(context, appID, channelId, appKey, null);
    }

    /**
     * 统计SDK强制重新初始化接口
     */
    public static void initForced(Context context, int appID, String channelId, String appKey, final SdkCallback callback) {
        // Forces reinitialization but keeps the key flag off, while still handing appKey to
        // SdkCore.
        doInit(context, appID, channelId, false, true, appKey, callback);
    }

    private static void doInit(Context context, int appID, String channelId, final boolean isApikey, final boolean isForce, final String apikey,
                               final SdkCallback callback) {
        // The checks run in this order and stop at the first failure, calling onFail on the
        // caller's thread, or just returning if there is no callback. A null context reaches
        // isMainProcess first, throws inside its try, counts as main process, and is then caught
        // by the next check.
        if (!isMainProcess(context)) {
            if (callback != null) {
                callback.onFail("init fail, is not Main Process");
            }
            return;
        }

        if (context == null) {
            if (callback != null) {
                callback.onFail("init fail, context is null!");
            }
            return;
        }

        if (appID <= 0) {
            if (callback != null) {
                callback.onFail("init fail, appId is null!");
            }
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            if (callback != null) {
                callback.onFail("init fail, channelId is null!");
            }
            return;
        }

        // Core setup finishes before the task is queued, so activation starts only after SdkCore
        // has the app id as a string (42 becomes "42") and the channel.
        SdkCore.getInstance().init((Application) context.getApplicationContext(), appID + "", channelId, apikey, isApikey);

        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                try {
                    DeviceActivationManager.getInstance().init(isApikey, isForce, new DeviceActivationManager.InitCallback() {
                        @Override
                        public void onFail(String errMsg) {
                            if (callback != null) {
                                callback.onFail(errMsg);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onFail("stat init fail, errMsg: " + e.getMessage());
                    }
                }
            }
        });
    }

    public static void initWithKeyAndCallback(Context context, int appID, String channelId, String appKey, final SdkCallback callback) {
        doInit(context, appID, channelId, true, true, appKey, callback);
    }

    /**
     * Reads the current process name from ActivityThread by reflection and compares it with the
     * package name, ignoring case. Any failure in that lookup falls through to true, so init
     * proceeds.
     */
    private static boolean isMainProcess(Context context) {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");

            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);

            Object activityThreadValue = currentActivityThread.invoke(null);
            Method getProcessName = activityThreadClass.getDeclaredMethod("getProcessName");
            getProcessName.setAccessible(true);

            String processName = (String) getProcessName.invoke(activityThreadValue);
            return context.getPackageName().equalsIgnoreCase(processName);
        } catch (Throwable e) {

        }

        return true;

    }
}
