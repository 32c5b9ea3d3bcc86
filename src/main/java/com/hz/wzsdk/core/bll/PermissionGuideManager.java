/*
 * Drives the app's permission checks and requests. The notification, floating-window and
 * battery-optimization checks form one chain. Each step reads the live permission state, reports a
 * server task action when it finds the permission on and no success is cached yet, caches a
 * non-error result in SharedPreferences, and calls the next step. The last step fires the optional
 * PermissionResultCallback. The request methods hand permission lists to PermissionHelper and wrap
 * the caller's callback so that a denial can open a refuse dialog, which is kept in the static
 * refuseDialog field for its listeners to dismiss.
 */
package com.hz.wzsdk.core.bll;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import app.sdk.core.callback.ResultCallback;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.RequestBodyUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.service.TaskApiService;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGuideManager {
    /**
     * SharedPreferences key, set true once the battery task is reported while optimizations are
     * ignored, and reset to false whenever they are not.
     */
    public static final String POWER_KEY = "power_key";
    /**
     * Sent both as an event action and as a task action when notifications are found enabled and
     * not yet cached.
     */
    public static final String NOTICE_POWER_TASK = "PLAT_NOTICE_POWER";
    private static final String POWER_OPTIMIZE_TASK = "OPEN_SAVE_POWER_OPTIMIZE";
    private static final String FLOAT_PERMISSION_TASK = "OPEN_FLOAT_PERMISSION";

    // Reports the task action to the server on a background executor
    public static void reportTaskAction(String taskKey, CommonObserver observer) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request body always carries num 0 together with the given task key.
                Map<String, Object> map = new HashMap<>();
                map.put("num", 0);
                map.put("taskKey", taskKey);
                HttpClient client = HttpClient.INSTANCE;
                // The observer receives the result; in the check chain, both its success and
                // failure methods move on to the next step.
                client.execute(client.getService(TaskApiService.class)
                        .submitTaskAction(RequestBodyUtils.createBody(map)), observer);
            }
        });
    }

    /**
     * Runs the chain with no callback, so nothing is notified when it ends.
     */
    public static void checkNotification(Context context) {
        checkNotificationSilently(context);
    }

    private static void checkNotificationSilently(Context context) {
        checkNotificationInternal(context, null);
    }

    /**
     * Runs the full chain; the callback's onComplete comes after the battery step whether or not
     * any report succeeded.
     */
    public static void checkNotificationWithCallback(Context context, PermissionResultCallback callback) {
        checkNotificationInternal(context, callback);
    }

    private static void checkNotificationInternal(Context context, PermissionResultCallback callback) {
        // When notifications are off, the cached flag is cleared, so turning them on later
        // triggers a new report.
        boolean notificationPower = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!notificationPower) {
            SPUtils.putBoolean(NOTIFICATION_KEY, false); //开启通知失败
            checkFloatPermission(context, callback);
        } else {
            // Already reported: skip both server calls and go straight to the floating-window
            // step.
            if (SPUtils.getBoolean(NOTIFICATION_KEY, false)) {
                checkFloatPermission(context, callback);
                return;
            }

            // This result is ignored; the chain continues only from the task-action observer
            // below.
            DataApi.getInstance().addEventAction(11, NOTICE_POWER_TASK, new ResultCallback() {
                @Override
                public void onFail(String error) {
                }

                @Override
                public void onSuccess(String result) {
                }
            });

            reportTaskAction(NOTICE_POWER_TASK, new CommonObserver<ResultBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(ResultBean model) {
                    super.onSuccess(model);
                    // Only a response without an error is cached, so a failed report is retried on
                    // the next check.
                    if (!model.getError()) {
                        SPUtils.putBoolean(NOTIFICATION_KEY, true);
                    }
                    checkFloatPermission(context, callback);
                }

                @Override
                public void onFail(String errorMsg) {
                    checkFloatPermission(context, callback);
                }
            });
        }
    }

    /**
     * SharedPreferences key caching that the notification task was reported; it is written false
     * whenever notifications are off.
     */
    public static final String NOTIFICATION_KEY = "notification_key"; //记录通知

    private static void checkFloatPermission(Context context, PermissionResultCallback listContainer) {
        // When adbFlag returns false for SYSTEM_ALERT_WINDOW, ALERT_WINDOW_KEY is cleared and
        // reporting is skipped.
        boolean floatWindowPermission = PermissionHelper.adbFlag(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
        if (!floatWindowPermission) {
            SPUtils.putBoolean(ALERT_WINDOW_KEY, false);
            checkBatteryOptimization(context, listContainer);
        } else {
            if (SPUtils.getBoolean(ALERT_WINDOW_KEY, false)) {
                checkBatteryOptimization(context, listContainer);
                return;
            }

            // Report FLOAT_PERMISSION_TASK, cache a non-error response, then continue to the
            // battery step either way.
            reportTaskAction(FLOAT_PERMISSION_TASK, new CommonObserver<ResultBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(ResultBean model) {
                    super.onSuccess(model);
                    if (!model.getError()) {
                        SPUtils.putBoolean(ALERT_WINDOW_KEY, true);
                    }
                    checkBatteryOptimization(context, listContainer);
                }

                @Override
                public void onFail(String errorMsg) {
                    checkBatteryOptimization(context, listContainer);
                }
            });
        }
    }

    /**
     * Caches that the floating-window task was reported; it is cleared whenever the permission is
     * found off.
     */
    public static final String ALERT_WINDOW_KEY = "alert_window_key";

    private static void checkBatteryOptimization(Context context, PermissionResultCallback listContainer) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Below Android M the first test fails, so the device is treated as not optimizing and
        // takes the report path. From M on, an app still under optimization clears POWER_KEY and
        // completes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !pm.isIgnoringBatteryOptimizations(AppUtils.getPackageName())) {
            SPUtils.putBoolean(POWER_KEY, false);
            if (listContainer != null) {
                listContainer.onComplete();
            }
        } else {
            if (SPUtils.getBoolean(POWER_KEY, false)) {
                if (listContainer != null) {
                    listContainer.onComplete();
                }
                return;
            }
            // Last step: a success, an error response or a failure each end with onComplete when a
            // callback was given.
            reportTaskAction(POWER_OPTIMIZE_TASK
                    , new CommonObserver<ResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onSuccess(ResultBean model) {
                            super.onSuccess(model);
                            if (!model.getError()) {
                                SPUtils.putBoolean(POWER_KEY, true);
                            }
                            if (listContainer != null) {
                                listContainer.onComplete();
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            if (listContainer != null) {
                                listContainer.onComplete();
                            }
                        }
                    });
        }
    }

    public static void requestIgnoreBatteryOptimization(Context context) {
        // Opens the system prompt to exempt this package from battery optimizations; the outcome
        // is not observed here.
        context.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + AppUtils.getPackageName())));
    }

    /**
     * Marks the end of the check chain and carries no result.
     */
    public interface PermissionResultCallback {
        void onComplete();
    }

    /**
     * 动态申请读写权限和获取手机信息权限
     */
    public static void requestStorageAndPhonePermissions(Activity context, PermissionCallback listContainer) {
        // When adbFlag returns true, no request is made and the caller gets onGranted at once with
        // the whole list and true. Otherwise the outcome goes through
        // MessageDialogPermissionCallback.
        String[] permissionList = PermissionUtils.getExternalStorageAndReadPhonePermission(context);
        if (!PermissionHelper.adbFlag(context, permissionList)) {
            PermissionHelper.request(context).permissions(permissionList)
                    .execute(new MessageDialogPermissionCallback(listContainer, context));
        } else {
            if (listContainer != null) {
                listContainer.onGranted(Arrays.asList(permissionList), true);
            }
        }
    }

    /**
     * Only one dialog reference is kept, so a newer dialog replaces an older one. The grant and
     * ignore listeners dismiss whatever is stored here.
     */
    static PermissionRefuseDialog refuseDialog;

    public static void requestPermissionsWithRationale(Activity activity, String[] permissions, String rationale, PermissionCallback callback) {
        if (!PermissionHelper.adbFlag(activity, permissions)) {
            // Here a denial opens the rationale dialog through SilentDialogPermissionCallback. In
            // requestPermissionsWithMessage, the dialog also needs goToSettings.
            PermissionHelper.request(activity).permissions(permissions).execute(new SilentDialogPermissionCallback(callback, activity, rationale));
        } else {
            if (callback != null) {
                callback.onGranted(Arrays.asList(permissions), true);
            }
        }
    }

    public static void requestPermissionsWithMessage(Activity activity, String[] permissions, String message, PermissionCallback callback) {
        if (!PermissionHelper.adbFlag(activity, permissions)) {
            PermissionHelper.request(activity).permissions(permissions).execute(new DialogPermissionCallback(callback, activity, message));
        } else {
            if (callback != null) {
                callback.onGranted(Arrays.asList(permissions), true);
            }
        }
    }

    public static void requestFloatWindowPermission(FragmentActivity context) {
        String[] permissionList = {Manifest.permission.SYSTEM_ALERT_WINDOW};
        // Both callback methods are empty, so the result is acted on only by later checks
        // elsewhere.
        PermissionHelper.request(context).permissions(permissionList)
                .execute(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> deniedList, boolean goToSettings) {

                    }

                    @Override
                    public void onDenied(List<String> deniedList, boolean goToSettings) {
                    }
                });
    }

    /**
     * Set when openAppSettings launches settings; read and reset through the accessors below.
     */
    private static boolean openedSettings;

    public static void openAppSettings(Context context) {
        openedSettings = true;
        Intent intent = new Intent();
        // Android O and up open the app details page in a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", AppUtils.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + AppUtils.getPackageName()));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", AppUtils.getPackageName());
            }
        }
        context.startActivity(intent);
    }

    public static boolean getOpenedSettings() {
        return openedSettings;
    }

    public final static int REQUEST_CODE = 0x11;

    public static void setOpenedSettings(boolean flag) {
        openedSettings = flag;
    }

}
