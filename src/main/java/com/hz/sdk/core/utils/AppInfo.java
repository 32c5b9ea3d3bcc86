package com.hz.sdk.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Facts about this app and the installed apps.
 */
public final class AppInfo {

    /** Authority prefix of the providers through which apps with this SDK share token and id. */
    private static final String PROVIDER_AUTHORITY_PREFIX = "com.wz.base.provider.";
    private static final String KEY_AGREE_PROTOCOL = "sp_has_agree_protocol";
    private static final String KEY_LAUNCHED = "hz_has_launched";

    private AppInfo() {
    }

    /** An installed app with its install and last update times (ms). */
    public static class InstalledApp2 {
        private final String packageName;
        private final long installTime;
        private final long updateTime;

        public InstalledApp2(String packageName, long installTime, long updateTime) {
            this.packageName = packageName;
            this.installTime = installTime;
            this.updateTime = updateTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getInstallTime() {
            return installTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }

    private static PackageInfo selfInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The package name of this app. */
    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    /** The version name of this app, or "". */
    public static String getDeviceIdentifier(Context context) {
        PackageInfo info = selfInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = selfInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** This app's versionName, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = selfInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The versionCode of an installed app, or -1 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isDebugBuild(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A meta-data value of the application tag as text, or "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return "";
            }
            Object value = metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The channel id from the "channelID" meta-data, or "". */
    public static String getChannelFromMeta(Context context) {
        return getMetaData(context, "channelID");
    }

    /** Device maker and model, e.g. "Xiaomi M2012K11AC". */
    public static String getPlatformInfo(Context context) {
        return (Build.MANUFACTURER + " " + Build.MODEL).trim();
    }

    /** The hardware serial number when the phone-state permission is held, otherwise "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getSerialValue(Context context) {
        if (!isPermissionGranted(context)) {
            return "";
        }
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Throwable e) {
            return "";
        }
    }

    /** True when READ_PHONE_STATE is granted. */
    public static boolean isPermissionGranted(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True once the user has agreed to the privacy protocol (flag kept in the app's default prefs).
     */
    public static boolean hasAgreedProtocol(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            return sp.getBoolean(KEY_AGREE_PROTOCOL, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * True on the first call after install (or after the app data was cleared); records the launch.
     */
    public static boolean isFirstLaunch(Application application) {
        SharedPreferences sp = application.getSharedPreferences("hz_sdk_launch", Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_LAUNCHED, false)) {
            return false;
        }
        sp.edit().putBoolean(KEY_LAUNCHED, true).apply();
        return true;
    }

    /** True while a process of this app is in the foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isInstalled(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of the installed app packageName; false when it is not
     * installed or can't be started.
     */
    public static boolean openApp(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The user-installed (non-system) apps with their install and update times.
     */
    public static List<InstalledApp2> getInstalledApps(Context context) {
        List<InstalledApp2> result = new ArrayList<>();
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packages) {
                if (info.applicationInfo != null
                        && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                result.add(new InstalledApp2(info.packageName, info.firstInstallTime, info.lastUpdateTime));
            }
        } catch (Exception e) {
            HzLog.error("AppInfo", "getInstalledApps fail: " + e.getMessage());
        }
        return result;
    }

    /**
     * Packages (this one included) that publish a "com.wz.base.provider.&lt;package&gt;" provider.
     */
    public static List<String> getProviderPackages(Context context) {
        Set<String> packages = new LinkedHashSet<>();
        try {
            List<ProviderInfo> providers = context.getPackageManager().queryContentProviders(null, 0, 0);
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (provider.authority == null) {
                        continue;
                    }
                    for (String authority : provider.authority.split(";")) {
                        if (authority.startsWith(PROVIDER_AUTHORITY_PREFIX)) {
                            packages.add(provider.packageName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            HzLog.error("AppInfo", "query providers fail: " + e.getMessage());
        }
        return new ArrayList<>(packages);
    }

    public static List<String> getTokenProviderPackages(Context context) {
        return getProviderPackages(context);
    }

    /**
     * The package info read from an apk file, or null when the file is not a valid apk.
     */
    public static PackageInfo getApkInfo(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    /**
     * Hands the downloaded apk to the system installer (through the app's FileProvider from
     * Android N on).
     */
    public static void reportInstall(String apkPath, Context context) {
        if (TextUtils.isEmpty(apkPath) || context == null) {
            return;
        }
        File file = new File(apkPath);
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether a network connection is up now. */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
