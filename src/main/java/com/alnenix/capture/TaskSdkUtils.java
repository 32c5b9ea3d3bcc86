package com.alnenix.capture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alnenix.hx.DeviceInfoProvider;
import com.alnenix.hx.HostAppUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Device and app facts the task SDK sends with init, its device id (mzqId), and toasts.
 */
public class TaskSdkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_MOBILE = 6;

    /**
     * Kept apart from SpStorage, so clearing the task cache keeps the device id.
     */
    private static final String DEVICE_SP_NAME = "mzq_device";
    private static final String KEY_DEVICE_ID = "mzq_id";

    public static Context appContext;

    private static String deviceId;

    /**
     * Keeps the application context and makes the device id once.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        getDeviceId(appContext);
    }

    /**
     * The task SDK's id of this device: the MD5 of the Android id when there is one, else a random
     * UUID; made once and kept.
     */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(DEVICE_SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        if (!DeviceHelper.isValidString(id)) {
            String androidId = DeviceInfoProvider.getAndroidId(context.getApplicationContext());
            if (DeviceHelper.isValidString(androidId)) {
                id = md5(androidId);
            }
            if (!DeviceHelper.isValidString(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        deviceId = id;
        return deviceId;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IMEIs of SIM slots 0 and 1; a slot stays null without READ_PHONE_STATE or when it can't
     * be read.
     */
    @SuppressLint("MissingPermission")
    public static String[] getDeviceIds(Context context) {
        String[] ids = new String[2];
        if (!checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return ids;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        if (tm == null) {
            return ids;
        }
        for (int slot = 0; slot < ids.length; slot++) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ids[slot] = tm.getImei(slot);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ids[slot] = tm.getDeviceId(slot);
                } else if (slot == 0) {
                    ids[slot] = tm.getDeviceId();
                }
            } catch (Exception e) {
                ids[slot] = null;
            }
        }
        return ids;
    }

    public static int getVersionCode(Context context) {
        return HostAppUtils.getHostVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return HostAppUtils.getVersionName(context);
    }

    /**
     * NETWORK_NONE, NETWORK_WIFI, NETWORK_2G..NETWORK_5G, or NETWORK_MOBILE for a mobile network
     * of unknown generation.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_NONE;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_5G;
                default:
                    return NETWORK_MOBILE;
            }
        } catch (Exception e) {
            return NETWORK_NONE;
        }
    }

    public static boolean checkPermissions(Context context, String permission) {
        if (context == null) {
            return false;
        }
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * TelephonyManager.SIM_STATE_*; SIM_STATE_UNKNOWN when it can't be read.
     */
    public static int getSimState(Context context, TelephonyManager tm) {
        try {
            if (tm == null) {
                tm = (TelephonyManager) context.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            }
            return tm.getSimState();
        } catch (Exception e) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
    }

    /**
     * {width, height} of the whole display in pixels.
     */
    @SuppressWarnings("deprecation")
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } catch (Exception e) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Shown on the main thread whatever thread calls.
     */
    public static void showShortToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Where the task SDK keeps the pictures it caches (created when missing). */
    public static java.io.File getImageDir(Context context) {
        java.io.File dir = new java.io.File(context.getFilesDir(), "mzq_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the file at path when it is a plain file; a null or empty path does nothing. */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        return file.isFile() && file.delete();
    }

    public static boolean imageFileExists(Context context, String imageName) {
        return imageName != null && !imageName.isEmpty() && new java.io.File(getImageDir(context), imageName).isFile();
    }

    /** Saves the picture to the gallery on the pool; the listener hears the result there. */
    public static void saveImageAsync(Context context, android.graphics.Bitmap bitmap,
                                      com.telsaria.jtrw.impl.OnSaveImageListener listener) {
        ThreadPool.execute(new SaveImageTask(context, bitmap, listener));
    }
}
