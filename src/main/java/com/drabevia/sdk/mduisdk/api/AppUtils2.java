package com.drabevia.sdk.mduisdk.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.SdkConfig;

import org.json.JSONObject;

import java.util.List;

/** App and package helpers the SDK's pages call through the bridge. */
public class AppUtils2 {

    /** The parameter name the device id goes under in the SDK's requests. */
    public static String getDeviceIdKey() {
        return "mid";
    }

    /** {package, activity} of the task on top, as far as the system tells this app. */
    public static String[] getTopTaskInfo(Context context) {
        String[] info = {context.getPackageName(), ""};
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                ComponentName top = tasks.get(0).topActivity;
                info[0] = top.getPackageName();
                info[1] = top.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** -1 when the package is not installed. */
    public static long getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** {"packageName","versionName","versionCode","firstInstallTime","lastUpdateTime"}, or "" when not installed. */
    public static String getAppInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            JSONObject json = new JSONObject();
            json.put("packageName", info.packageName);
            json.put("versionName", info.versionName);
            json.put("versionCode", getAppVersionCode(context, packageName));
            json.put("firstInstallTime", info.firstInstallTime);
            json.put("lastUpdateTime", info.lastUpdateTime);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isUsageAccessSupported(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean hasUsageAccess(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the usage-access settings with the SDK's walkthrough (AppListActivity) over them. */
    public static void requestUsageAccess(Activity activity) {
        if (startSafely(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))) {
            startSafely(activity, new Intent(activity, com.drabevia.sdk.mduisdk.permission.AppListActivity.class));
        }
    }

    public static boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startSafely(context, intent);
    }

    public static void openAppByMarket(Context context, String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    public static void openAppByDeeplink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    public static void openAppTargetPage(Context context, String packageName, String targetUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    public static void openExternalUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startSafely(activity, intent);
    }

    /** Sharing goes through WeChat; without it installed the page's share does nothing. */
    public static boolean isShareDisabled() {
        Context context = SdkConfig.getAppContext();
        return context == null || !isAppInstalled(context, "com.tencent.mm");
    }

    /** No network: task pages are not opened. */
    public static boolean isNetworkBlocked() {
        Context context = SdkConfig.getAppContext();
        return context == null || !DeviceInfo2.isNetworkAvailable(context);
    }

    /** The app's label as the launcher shows it. */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /** An installed package's version name, "" when not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The SDK's debug mode (SdkConfig.debugEnabled): panels stay put for inspection. */
    public static boolean isDeveloperMode() {
        return SdkConfig.debugEnabled;
    }

    /** The leading number of a price text: "10.5金币" gives "10.5"; none gives "". */
    public static String extractNumber(String text) {
        if (text == null) {
            return "";
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? m.group() : "";
    }

    /** The whole-number part of a total such as "100金币", for progress maths; none gives "0". */
    public static String createThemedInflater(String total) {
        String number = extractNumber(total);
        if (number.isEmpty()) {
            return "0";
        }
        int dot = number.indexOf('.');
        return dot < 0 ? number : number.substring(0, dot);
    }

    /** The unit of a total such as "100金币" ("金币" when it has none). */
    public static String formatAmount(String total) {
        String unit = total == null ? "" : total.replace(extractNumber(total), "").trim();
        return unit.isEmpty() ? "金币" : unit;
    }

    /** Seconds as mm:ss. */
    public static String formatCountdown(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private static boolean startSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.error("AppUtils2", "start failed: " + e.getMessage());
            return false;
        }
    }
}
