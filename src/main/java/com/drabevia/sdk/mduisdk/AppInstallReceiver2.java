/*
 * Handles the system package-added broadcast: it strips the "package:" prefix from the intent
 * data, rebroadcasts a "PACKAGE_ADDED" intent carrying the package name, and records the install
 * time in GlobalConfig. If the installed package matches the current task's package, it queues a
 * DownloadSubmitTask and may launch the app. Finally it deletes the file whose path is held in
 * DownloadApkManager's packageId.
 */
package com.drabevia.sdk.mduisdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.DownloadApkManager;
import com.drabevia.sdk.mduisdk.api.LogUtil;

import java.io.File;

public class AppInstallReceiver2 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("AppInstallReceiver", "context:" + context + "intent:"
				+ intent.getAction());
		// A null action means the broadcast is ignored.
		if (context == null || intent.getAction() == null) {
			return;
		}
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String packageName = intent.getDataString();
			// For example, the data "package:com.example.app" becomes "com.example.app".
			if (!TextUtils.isEmpty(packageName)
					&& packageName.contains("package:")) {
				packageName = packageName.replace("package:", "");
			}
			TaskInfo2 taskInfo = TaskManager.getCurrentTask();
			// Without a current task, the method returns before the rebroadcast and before the
			// file cleanup.
			if (taskInfo == null) {
				return;
			}
			if (TextUtils.isEmpty(packageName)) {
				return;
			}
			Log.e("AppInstallReceiver", "安装了:" + packageName + "包名的程序");
			Intent intent1 = new Intent();
			intent1.setAction("PACKAGE_ADDED");
			intent1.putExtra("packageName", packageName);
			context.sendBroadcast(intent1);
			GlobalConfig.lastInstallTime = System.currentTimeMillis();
			if (packageName.equals(taskInfo.getPackageName())) {
				LogUtil.debug("mdsdk", "submit code " + "安裝完成" + ConfigKeys.submitKey);
				TaskExecutor2.execute(new DownloadSubmitTask(context, taskInfo
						.getId(), ConfigKeys.submitKey, taskInfo.getFrom(),
						packageName));
				// The app is launched only when usage access has not been granted.
				if (!AppUtils2.hasUsageAccess(context)) {
					AppUtils2.openApp(context, packageName);
				}
			}
			String packageId = DownloadApkManager.getInstance(context).packageId;
			if (!TextUtils.isEmpty(packageId)) {
				File file = new File(packageId);
				// packageId is cleared only if the file existed, so a missing file leaves it set.
				if (file.exists()) {
					file.delete();
					DownloadApkManager.getInstance(context).packageId = "";
				}
			}
		}
	}
}
