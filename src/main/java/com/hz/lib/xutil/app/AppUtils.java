package com.hz.lib.xutil.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hz.lib.xutil.XUtil;

import java.io.File;

/**
 * Facts about this app and other installed apps.
 */
public final class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getPackageName() {
        return XUtil.getContext().getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    /**
     * The label of this app, or "" when it cannot be read.
     */
    /** The launcher icon of this app, or null when the package manager can't give it. */
    public static android.graphics.drawable.Drawable getAppIcon() {
        try {
            PackageManager pm = XUtil.getContext().getPackageManager();
            return pm.getApplicationIcon(XUtil.getContext().getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName() {
        try {
            PackageManager pm = XUtil.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(getPackageName(), 0);
            CharSequence label = info.loadLabel(pm);
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAppDebug() {
        ApplicationInfo info = XUtil.getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A string meta-data value of the application tag, or "" when absent.
     */
    public static String getStringValueInMetaData(String key) {
        try {
            ApplicationInfo info = XUtil.getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return "";
            }
            Object value = metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isInstallApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            XUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the launcher activity of the given app; does nothing when it has none.
     */
    public static void launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Context context = XUtil.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands the apk file to the system installer. From Android N on the file is shared through
     * the app's FileProvider (authority "&lt;package&gt;.fileProvider").
     */
    public static void installApp(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Context context = XUtil.getContext();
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

    public static String getAppSignatureSHA1() {
        return getAppSignatureHash("SHA1");
    }

    public static String getAppSignatureMD5() {
        return getAppSignatureHash("MD5");
    }

    /**
     * The digest of this app's first signing certificate as upper-case hex pairs joined by ':',
     * or "" when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    private static String getAppSignatureHash(String algorithm) {
        try {
            android.content.pm.PackageInfo info = XUtil.getContext().getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = java.security.MessageDigest.getInstance(algorithm)
                    .digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | java.security.NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
