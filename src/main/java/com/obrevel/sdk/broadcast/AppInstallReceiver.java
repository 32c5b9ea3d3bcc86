/*
 * Handles package added, removed and replaced broadcasts, but only once the SDK config exists. It
 * strips the "package:" prefix, records fresh installs, and schedules a delayed job for removals.
 * It then looks up a DownloadTask for the package in DownloadManager2. For a tracked install it
 * reports the install, marks the task, deletes the downloaded file and may persist a first-install
 * count. For a tracked removal it hands the task id to the config's executor. Listeners are then
 * notified, and any Throwable is caught and printed.
 */
package com.obrevel.sdk.broadcast;

import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.download.PayloadRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfig;
import app.imagezoom.config.SdkConfigImpl;
import app.task.cleanup.delayed.DelayedTask;
import app.task.support.InstallStats;
import app.task.support.PackageInstallTask;
import app.task.ui.AppUtils2;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (AppContext.instance == null) {
                return;
            }
            String action = intent.getAction();
            String packageName = intent.getDataString();
            if (!TextUtils.isEmpty(packageName)) {
                // For "package:com.example.app", indexOf gives 0, so startIndex is 8 and the name
                // becomes "com.example.app". Without the prefix, the result is 7 and fails the
                // check. A bare "package:" gives 8, which is not below its length of 8, so the
                // string stays unchanged.
                int startIndex = packageName.indexOf("package:") + 8;
                if (startIndex >= 8 && startIndex < packageName.length()) {
                    packageName = packageName.substring(startIndex);
                }
            }
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // EXTRA_REPLACING is true when the broadcast belongs to an update, so only fresh
                // installs reach the callbacks below.
                if (!replacing) {
                    AppContext.onPackageAdded(packageName);
                    AppContext.trackEvent(packageName, "i");
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                // Only real uninstalls schedule this job, keyed by the package with the value
                // 5000L.
                AppContext.scheduleTask(new DelayedTask(packageName, 5000L, new PayloadRunnable(packageName)));
            }


            // This lookup runs for every action. For ACTION_PACKAGE_REPLACED, or for a removal
            // during an update, neither branch below applies, but listeners are still notified.
            DownloadTask downloadTask = DownloadManager2.getInstance().findTask(packageName);
            if (downloadTask == null) {
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                AppContext.reportInstall(downloadTask.taskId, downloadTask.source, "2");
                downloadTask.markInstalled();
                if (!AppUtils2.isEmpty(downloadTask.filePath)) {
                    File file = new File(downloadTask.filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // The host app's own install is left out of the count.
                if (!((SdkConfigImpl) AppContext.instance).application.getPackageName().equals(downloadTask.packageName)) {
                    // The count only moves from 0 to 1, and the same value is saved under
                    // "installedNumber" so it survives restarts.
                    if (InstallStats.installedCount == 0) {
                        InstallStats.installedCount = 1;
                        PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).edit().putInt("installedNumber", 1).apply();
                    }
                }

            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                // The task id is read here on the broadcast thread, and the executor thread then
                // uses it.
                String taskId = downloadTask.taskId;
                SdkConfig sdkConfig = AppContext.instance;
                if (sdkConfig != null) {
                    ((SdkConfigImpl) sdkConfig).getExecutor().execute(new PackageInstallTask(this, taskId));
                }
            }
            DownloadManager2.getInstance().notifyListeners(downloadTask);
        } catch (Throwable s) {
            s.printStackTrace();
        }
    }
}
