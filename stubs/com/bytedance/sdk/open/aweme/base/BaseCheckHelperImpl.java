// Stand-in for the video app's open SDK (com.bytedance.sdk.open), which can't be had here.
// Checks what the target app can do: installed, the entry activity present with a high enough
// API version in its meta-data, and its signing certificate matching the expected digest.
package com.bytedance.sdk.open.aweme.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.security.MessageDigest;

public abstract class BaseCheckHelperImpl {
    public static final String REMOTE_AUTH_ENTRY_ACTIVITY = "openauthorize.AuthEntryActivity";
    public static final String REMOTE_SHARE_ACTIVITY = "share.ShareEntryActivity";
    public static final String REMOTE_SHARE_RECORD_ACTIVITY = "share.ShareRecordEntryActivity";
    public static final String REMOTE_SHARE_CONTACTS_ACTIVITY = "share.ShareContactsEntryActivity";
    public static final String REMOTE_COMMON_ABILITY_ACTIVITY = "ability.CommonAbilityEntryActivity";
    /** Meta-data of an entry activity holding the highest API version it serves. */
    public static final String META_API_VERSION = "open_sdk_api_version";

    protected final Context context;

    public BaseCheckHelperImpl(Context context) {
        this.context = context;
    }

    public abstract String getPackageName();

    public abstract String getSignature();

    protected abstract int getAuthRequestApi();

    public abstract String buildComponentClassName(String packageName, String className);

    public abstract boolean isShareSupportFileProvider();

    public String getRemoteAuthEntryActivity() {
        return REMOTE_AUTH_ENTRY_ACTIVITY;
    }

    public boolean isAppInstalled() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppSupportAPI(String packageName, String activityName, int version) {
        if (context == null || packageName == null || activityName == null) {
            return false;
        }
        try {
            ComponentName component = new ComponentName(packageName,
                    buildComponentClassName(packageName, activityName));
            ActivityInfo info = context.getPackageManager()
                    .getActivityInfo(component, PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null && meta.getInt(META_API_VERSION, 0) >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public boolean validateSign() {
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            String expected = getSignature();
            for (Signature signature : info.signatures) {
                if (md5Hex(signature.toByteArray()).equalsIgnoreCase(expected)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static String md5Hex(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
