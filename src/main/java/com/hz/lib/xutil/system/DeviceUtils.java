package com.hz.lib.xutil.system;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.hz.lib.xutil.XUtil;

/**
 * Device build facts.
 */
public final class DeviceUtils {

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The device model, e.g. "Pixel 7" ("" when the build gives none).
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim();
    }

    /**
     * A short vibration (100 ms); does nothing without a vibrator or the VIBRATE permission.
     */
    public static void vibratorShort() {
        try {
            Vibrator vibrator = (Vibrator) XUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(100);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Whether a SIM card is in (its state is known and not absent). */
    public static boolean hasSimCard() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                XUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        int state = tm.getSimState();
        return state != android.telephony.TelephonyManager.SIM_STATE_ABSENT
                && state != android.telephony.TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** Whether USB debugging (adb) is switched on. */
    public static boolean isOpenAdb() {
        return android.provider.Settings.Global.getInt(XUtil.getContext().getContentResolver(),
                android.provider.Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /** Whether a su binary stands in one of the usual places. */
    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
                "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new java.io.File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
