package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Checks and installs the APKs the SDK downloads. */
public class ApkUtils {

    /** A whole APK: the package manager can read its package info. */
    public static boolean verifyApk(String apkFilePath, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The system installer for the file, as the app opens it for its own downloads. */
    public static void installApk(Context context, String apkFilePath) {
        app.task.ui.AppUtils2.installApk(apkFilePath);
    }
}
