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
}
