/*
 * Static helpers: one asks ActivityManager whether any running service other than a named class
 * shares this process's pid, and the other two turn a byte array into an MD5 digest and then into
 * a hex string through RuntimeUtils.
 */
package com.baidu.novel.android.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import common.runtime.util.core.RuntimeUtils;

public final class Util {

    public static final String TAG = "Util";
    public static final boolean DEBUG = false;

    /**
     * Returns true at the first service in the current pid whose class name differs from
     * myServiceClsName. Only the first 100 running services the system reports are examined, so a
     * match beyond that list leaves the result false.
     */
    public static boolean hasOtherServiceRuninMyPid(Context context, String myServiceClsName) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> infos =  am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo item : infos) {
            if (item.pid == Process.myPid()) {
                ComponentName curComponent = item.service;
                if (!TextUtils.equals(curComponent.getClassName(), myServiceClsName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The digest is formatted with an empty separator, so the 16-byte MD5 result becomes 32 hex
     * characters. The checked NoSuchAlgorithmException is rethrown as an unchecked
     * RuntimeException.
     */
    public static String toMd5(byte[] data, boolean toLowerCase) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(data);
            return toHexString(messageDigest.digest(), "", toLowerCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHexString(byte[] data, String separator, boolean toLowerCase) {
        return RuntimeUtils.bytesToHex(data, separator, toLowerCase);
    }
}
