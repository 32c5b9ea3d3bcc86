/*
 * Polls which app is in the foreground, after a start command that names a target package, and
 * stops once that target or this app comes to the front. onStartCommand reads the target, resets
 * the shared state and queues scanRunnable on the handler after 3 s. Each run then queues itself
 * again every 5 s, for at most 120 runs, about ten minutes. The static stopRequested flag lets
 * other code end the loop at the next run, and onDestroy drops any queued run.
 */
package com.obrevel.sdk.download;

import app.task.ui.AppUtils2;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obrevel.sdk.service.GetTopTaskService;

public class TopApplicationScanService extends Service {

    public String targetPackageName;
    public int scanCount = 0;
    public Handler handler = new Handler();
    public static boolean stopRequested;

    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any queued run first, so that a restart that called scheduleScan again still
            // leaves only one loop running.
            handler.removeCallbacksAndMessages(null);
            if (stopRequested) {
                stopSelf();
                return;
            }
            scanCount++;
            boolean bFlag = AppUtils2.canOpenUsageAccessSettings();
            String packageName = null;
            // On API 21 and up the foreground package comes from GetTopTaskService, and only while
            // usage access can be opened; otherwise the scan ends at once.
            if (Build.VERSION.SDK_INT > 20) {
                if (!bFlag) {
                    stopSelf();
                    return;
                } else {
                    packageName = GetTopTaskService.getTopPackageName(TopApplicationScanService.this, 60 * 1000);
                }
                // targetPackageName is non-empty here because runs are only scheduled when it is;
                // a null packageName just fails the equals check.
                if (targetPackageName.equals(packageName)) {
                    identity(packageName);
                    stopSelf();
                    return;
                } else if (getPackageName().equals(packageName)) {
                    stopSelf();
                    return;
                }
            } else {
                packageName = getTopPackageName(TopApplicationScanService.this);
                if (targetPackageName.equals(packageName)) {
                    identity(packageName);
                    stopSelf();
                    return;
                } else if (getPackageName().equals(packageName)) {
                    stopSelf();
                    return;
                }
            }
            // The count is checked after the run, so run 120 is the last; it comes at 3 + 119 × 5
            // = 598 s.
            if (scanCount < 120) {
                scheduleScan(5 * 1000);
            } else {
                stopSelf();
            }
        }
    };

    public static String getTopPackageName(TopApplicationScanService service) {
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the top activity of the first running task; this path runs only below API 21.
        return am.getRunningTasks(1).get(0).topActivity.getPackageName();
    }

    public void scheduleScan(long delayTime) {
        handler.postDelayed(scanRunnable, delayTime);
    }

    public void cancelScan() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        cancelScan();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
        // Because START_REDELIVER_INTENT is returned, a restarted service gets this intent again
        // rather than null.
        targetPackageName = intent.getStringExtra("targetPackageName");
        // stopRequested is static and scanCount outlives a start, so both are reset for a new scan.
        stopRequested = false;
        scanCount = 0;
        if (!TextUtils.isEmpty(targetPackageName)) {
            scheduleScan(3 * 1000);
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Returns the given package name unchanged.
     */
    public static String identity(String packageName) {
        return packageName;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
