/*
 * Adds up how long one target package stays in the foreground, but only on Android versions below
 * API 21. startService passes the package name in an intent extra, and onStartCommand stores it
 * and schedules checkTask. Every three seconds checkTask compares the top task's package with the
 * stored name and, on a match, adds the interval to the static total. The total is shared across
 * the process, and this class only ever adds to it.
 */
package com.valtebex.ibxmodule.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

/**
 * 监测目标应用在前台的累计时长
 */
public class ForegroundMonitorService extends Service {

    /**
     * Sets both the polling period and the amount credited for each matching poll, so the total
     * grows in steps of 3000 ms: five matching polls give 15000.
     */
    private static final int CHECK_INTERVAL_MS = 3000;
    private Handler handler = new Handler();

    private String monitoredPackage;
    /**
     * Reschedules itself at the end of each run, so once posted it repeats until onDestroy clears
     * the handler.
     */
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            String foregroundPackage = getForegroundPackage(getApplicationContext());
            if (foregroundPackage.equals(monitoredPackage)) {
                // 目标应用处于前台时累计时长
                totalForegroundMs += CHECK_INTERVAL_MS;
            }
            handler.postDelayed(checkTask, CHECK_INTERVAL_MS);
        }
    };

    public static long totalForegroundMs;
    public static final String EXTRA_PACKAGE_NAME = "packageName";

    /**
     * 活动顶层获取，API 21 及以上返回空串
     */
    public static String getForegroundPackage(Context context) {
        String currentApp = "";
        // Only older versions can read the top running task here; on API 21 and above currentApp
        // keeps its initial value.
        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            currentApp = runningTaskInfo.topActivity.getPackageName();
        }
        return currentApp;
    }

    /**
     * 启动前台活动检测
     */
    public static void startService(Context context, String targetPackageName) {
        // Does nothing on API 21 and above, in line with getForegroundPackage, which reads the top
        // task only on older versions.
        if (Build.VERSION.SDK_INT < 21) {
            Intent intent = new Intent(context, ForegroundMonitorService.class);
            intent.putExtra(EXTRA_PACKAGE_NAME, targetPackageName);
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e("AppService", "onDestroy");
        // Clearing every posted message stops the self-rescheduling check loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending task first keeps repeated start calls from stacking several polling
        // loops, each of which would add to the total.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_INTERVAL_MS);
        // A null intent, as a sticky restart delivers, keeps the previously stored package.
        if (intent != null) {
            monitoredPackage = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
