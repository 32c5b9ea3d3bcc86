/*
 * Reads the device's IMEI and MEID values from the telephony service, choosing a way to do so by
 * Android API level, and collects them in a map keyed "imei1", "imei2" and "meid". getImeiMap
 * picks the way: below API 21 it uses the single-SIM getDeviceId, from 21 to 23 it reads system
 * properties through reflection, from 24 to 27 it calls getImei(int) through reflection, and from
 * 28 on it calls getImei and getMeid directly. getImei, getImei1 and getImei2 pick single values
 * out of that map, and getImei first tries the single-SIM call. Each public method checks
 * READ_PHONE_STATE first and gives null or an empty result without it, and exceptions are caught
 * rather than thrown.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * imei工具类
 */
public class ImeiUtils {

    /**
     * 通过 getDeviceId 获取imei（单卡）
     */
    @SuppressLint("MissingPermission")
    private static String getDeviceIdLegacy(Context context) {
        // Without the permission the call would throw a SecurityException, so this returns null
        // early instead.
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有读取设备的权限
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any exception from this call is printed and the method falls through to return
                // null.
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return 按照 单卡 双卡 的顺序获取 imei 如果没有 则返回空字符串
     */
    public static String getImei(Context context) {
        // Without the permission this gives null, while a granted permission with no identifier
        // found gives the empty string at the end.
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有读取设备的权限
            return null;
        }
        //先从单卡里获取imei
        String deviceId = getDeviceIdLegacy(context);
        // A non-empty single-SIM result wins, and the per-slot map is consulted only when it is
        // null or empty.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        //如果没有获取到IMEI 就从双卡
        Map<String, String> imeiMaps = getImeiMap(context);
        // Slot 1 is preferred over slot 2, and a key holding a null or empty value is skipped; for
        // example {imei1="", imei2="X"} returns "X".
        if (imeiMaps.containsKey("imei1")) {
            String imei1 = imeiMaps.get("imei1");
            if (!TextUtils.isEmpty(imei1)) {
                return imei1;
            }
        }
        if (imeiMaps.containsKey("imei2")) {
            String imei1 = imeiMaps.get("imei2");
            if (!TextUtils.isEmpty(imei1)) {
                return imei1;
            }
        }
        return "";
    }

    /**
     * @return 双卡2的imei没有则返回空字符串
     */
    public static String getImei2(Context context) {
        // This can return null as well as "", because the API 24 to 27 path stores failed slot
        // reads as null values under the key.
        Map<String, String> imeiMaps = getImeiMap(context);
        if (imeiMaps.containsKey("imei2")) {
            return imeiMaps.get("imei2");
        }
        return "";
    }

    /**
     * Used for API 21 to 23. It reads the ril.gsm.imei and ril.cdma.meid system properties through
     * the hidden SystemProperties.get(key, default) and falls back to getDeviceId(slot) for slots
     * the property does not supply. It returns null without the permission or on any Throwable,
     * including a missing class or method.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    private static Map getImeisFromSystemProperties(Context context) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有读取设备的权限
            return null;
        }
        Map imeiMap = new HashMap();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // The "" default turns an absent property into an empty string, so "meid" is put even
            // when nothing was found.
            String gsm = (String) getMethod.invoke(null, "ril.gsm.imei", "");
            String cdma = (String) getMethod.invoke(null, "ril.cdma.meid", "");
            imeiMap.put("meid", cdma);
            if (!TextUtils.isEmpty(gsm)) {
                //the value of gsm like: xxxxxx,yyyyyy , we need substring by ",".
                String imeiArray[] = gsm.split(",");
                // For example "A,B" gives imei1=A and imei2=B, while "A" gives imei1=A and imei2
                // from getDeviceId(1). A value made only of commas splits to an empty array and
                // takes the per-slot calls below.
                if (imeiArray != null && imeiArray.length > 0) {
                    imeiMap.put("imei1", imeiArray[0]);
                    if (imeiArray.length > 1) {
                        imeiMap.put("imei2", imeiArray[1]);
                    } else {
                        imeiMap.put("imei2", telephonyManager.getDeviceId(1));
                    }
                } else {
                    imeiMap.put("imei1", telephonyManager.getDeviceId(0));
                    imeiMap.put("imei2", telephonyManager.getDeviceId(1));
                }
            } else {
                imeiMap.put("imei1", telephonyManager.getDeviceId(0));
                imeiMap.put("imei2", telephonyManager.getDeviceId(1));
            }
            return imeiMap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * @return 双卡1的imei没有则返回空字符串
     */
    public static String getImei1(Context context) {
        Map<String, String> imeiMaps = getImeiMap(context);
        if (imeiMaps.containsKey("imei1")) {
            return imeiMaps.get("imei1");
        }
        return "";
    }


    /**
     * 双卡的时候 从手机的中获取imei信息。
     *
     * @return 返回包括了"imei1", "imei2", "meid"的Map。Key值若不存在则没有获取到对应的值
     */
    public static Map<String, String> getImeiMap(Context context) {

        // This empty map is returned when the permission is missing, so callers on that path can
        // call containsKey without a null check.
        Map<String, String> imeiMap = new HashMap<>();
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有读取设备的权限
            return imeiMap;
        }
        int version = Build.VERSION.SDK_INT;

        // API levels run in ascending bands, and each band returns, so only one way is tried per
        // call.
        if (version < 21) {// API版本小于21时
            String imei1 = getDeviceIdLegacy(context);
            imeiMap.put("imei1", imei1);
            return imeiMap;
        }
        if (version < 24) {// 当系统版本从5.0及6.0 获取imei
            Map<String, String> propertiesMap = getImeisFromSystemProperties(context);
            // A null result from the reflection path, caused by no permission or any error,
            // becomes the empty map.
            return propertiesMap != null ? propertiesMap : imeiMap;
        }
        // For API 24 to 27 the slot reads go through reflection, and null results are still put,
        // so both keys exist even when nothing was read.
        if (version < 28) {
            String imei1 = getImeiForSlot(0, context);
            String imei2 = getImeiForSlot(1, context);
            imeiMap.put("imei1", imei1);
            imeiMap.put("imei2", imei2);
            return imeiMap;
        }
        // From API 28 on, keys are added only for non-null values.
        return getImeisFromApi26(context);
    }

    private static String getImeiForSlot(int i, Context context) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有读取设备的权限
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A missing method, a null tm or an exception thrown inside invoke all end in null.
            Method method = TelephonyManager.class.getMethod("getImei", int.class);
            method.setAccessible(true);
            return (String) method.invoke(tm, i);
        } catch (Throwable e) {
            return null;
        }
    }


    @SuppressLint("MissingPermission")
    private static Map<String, String> getImeisFromApi26(Context context) {

        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有读取设备的权限
            return null;
        }
        Map<String, String> imeiMap = new HashMap<>();
        // The direct getImei and getMeid calls need API 26, and getImeiMap only reaches this
        // method at 28 or above.
        if (Build.VERSION.SDK_INT < 26) {
            return imeiMap;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String imei1 = telephonyManager.getImei(0);
                if (imei1 != null) {
                    imeiMap.put("imei1", imei1);
                }
                String imei2 = telephonyManager.getImei(1);
                if (imei2 != null) {
                    imeiMap.put("imei2", imei2);
                }
                // Only slot 0's MEID is read.
                String meid = telephonyManager.getMeid(0);
                if (meid != null) {
                    imeiMap.put("meid", meid);
                }
            }

        } catch (Throwable e) {

        }
        // A Throwable partway keeps the keys added so far; for example, if getImei(1) throws, the
        // map holds only imei1.
        return imeiMap;
    }
}
