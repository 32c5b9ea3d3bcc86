/*
 * Produces and persists a per-device identifier and reads raw device identifiers (IMEI, OAID,
 * Android ID, serial, MAC, Wi-Fi SSID and BSSID) for the SDK. resolveDeviceId picks the first
 * available raw identifier in an order that depends on the API level, records which kind it used
 * in deviceIdType, and falls back to a random UUID. Stored ids live in a shared-preferences entry,
 * a file under external storage and this app's own content provider. getInitDeviceId searches
 * preferences, then the file, then other installed apps' providers, and cacheDeviceId writes a
 * found id back to every store through executeAsync. The static cachedDeviceId, cachedSmId and
 * initialized fields are shared by all methods, and initialized decides whether the file and
 * provider lookups run.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.TaskRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdHelper {
    public static final String LOG_TAG = "DeviceIdConfig";
    /**
     * Preference key for the stored device id; getDeviceId, getInitDeviceId, getSpDeviceId,
     * saveDeviceId and cacheDeviceId all use it with the same preference file and mode.
     */
    public static final String DEVICE_ID_SP_KEY = "uemng_report_stats";
    /**
     * Relative to the external storage root, not an absolute path; readDeviceIdFromFile,
     * saveDeviceId and cacheDeviceId resolve it against Environment.getExternalStorageDirectory().
     */
    public static final String DEVICE_FILE_PATH = "sys/hz/device.dat";
    /**
     * Both zero-UUID forms are matched exactly by isZeroId before its character-by-character
     * check.
     */
    public static final String ZERO_UUID = "00000000-0000-0000-0000-000000000000";
    public static final String ZERO_UUID_32 = "00000000000000000000000000000000";
    /**
     * getSerialNumber treats a serial equal to this as absent.
     */
    public static final String UNKNOWN_SERIAL = "unknown";
    /**
     * getAndroidId turns this value into an empty string.
     */
    public static final String ZERO_ANDROID_ID = "0000000000000000";
    /**
     * Written by resolveDeviceId on each branch that returns, including the UUID fallback; it
     * stays null until resolveDeviceId has run, and getDeviceIdType reads it.
     */
    public static DeviceTypeEnum deviceIdType; // 判断当前设备类型
    /**
     * Matched by exact string equality in getImei.
     */
    public static final List<String> INVALID_IMEIS = Arrays.asList("00000000000000","000000000000000"); // 常见的无效imei
    /**
     * Matched by exact string equality, so letter case matters; getMacByNetworkInterface
     * lowercases its result before this check.
     */
    public static final List<String> INVALID_MACS = Arrays.asList("00:00:00:00:00:00","02:00:00:00:00:00");// 常见的无效mac
    /**
     * In-memory copy of the device id. Once it is non-empty, getDeviceId returns it without
     * touching any store, and cacheDeviceId sets it synchronously before its deferred writes.
     */
    public static String cachedDeviceId = null;

    /**
     * Filled only through setSmId, which ignores empty and all-zero values.
     */
    private static String cachedSmId = null;
    /**
     * Chooses the lookup depth. When true, getDeviceId and getInitDeviceId also consult the
     * external file, and getInitDeviceId also consults other apps' providers; when false, only
     * preferences are read.
     */
    public static boolean initialized = false;
    /** Set by the device-id init: true when the caller asked for the id to be fetched afresh. */
    public static boolean forceRefresh = false;

    /**
     * True when both legacy external-storage permissions are granted, or, on Android 11 (R) and
     * later, when the app holds all-files access instead; readDeviceIdFromFile repeats the same
     * test inline.
     */
    private static boolean hasStoragePermission(Context context) {
        boolean basicPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return basicPermission || Environment.isExternalStorageManager();
        }
        return basicPermission;
    }
    /**
     * Returns the cached id straight away. When the cache is empty, it also asks Main.getQueryID
     * for one, and the listener stores a non-empty answer through setSmId. This call returns
     * whatever was cached when it ran, so it may return null until the listener has fired and a
     * later call reads the cache.
     */
    public static String getSmId() {
        if(TextUtils.isEmpty(cachedSmId)){
            // Main.getQueryID is always invoked on the main looper's thread: directly when the
            // caller is already there, otherwise through a Runnable posted to a main-thread
            // Handler.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Main.getQueryID(SdkCore.appKey, "", "", 1, new Listener() {
                    @Override
                    public void handler(String did) {
                        HzLog.debug("SDKCore", "--------smId------" + did);
                        if (!TextUtils.isEmpty(did)) {
                            setSmId(did);
                        }
                    }
                });
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper()); //主线程Handler
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Main.getQueryID(SdkCore.appKey, "", "", 1, new Listener() {
                            @Override
                            public void handler(String did) {
                                HzLog.debug("SDKCore", "--------smId------" + did);
                                if (!TextUtils.isEmpty(did)) {
                                    setSmId(did);
                                }
                            }
                        });
                    }
                });
            }
        }
        return cachedSmId;
    }
    /**
     * The first device id found in another installed product's provider, "" when none has one.
     */
    public static String getDeviceIdFromProvider(Context context) {
        // The context argument is not used; queryProviderDeviceId works with SdkCore.getContext()
        // instead.
        return queryProviderDeviceId();
    }

    /**
     * Package-private entry used by cacheDeviceId. The provider write is handed to executeAsync in
     * updateProviderDeviceId, so this can return before the provider changes.
     */
    static void saveDeviceIdToProvider(String deviceId) {
        updateProviderDeviceId(deviceId);
    }

    /**
     * Returns the in-memory id if it is set. Otherwise it reads preferences and, only when
     * initialized is true and storage access is granted, falls back to the external file. It
     * returns null rather than an empty string when nothing is found, and it neither queries other
     * apps' providers nor generates an id.
     */
    public static String getDeviceId() {
        boolean hasStoragePermission;
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        if (initialized) {
            // 检查存储权限
            hasStoragePermission = hasStoragePermission(SdkCore.getContext());

            // 优先从SP获取
            cachedDeviceId = ConfigStore.getPrefs("umeng_wz_push", 2)
                    .getString(DEVICE_ID_SP_KEY);
            HzLog.debug(LOG_TAG, "getDeviceId from sp  ===> deviceId : " + cachedDeviceId);

            //如果有权限 取file中的
            if (TextUtils.isEmpty(cachedDeviceId) && hasStoragePermission) {
                cachedDeviceId = readDeviceIdFromFile(DEVICE_FILE_PATH);
                HzLog.debug(LOG_TAG, "getDeviceId from file  ===> deviceId : " + cachedDeviceId);
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    // Copying a file hit into preferences lets the next call find it at the
                    // cheaper first step.
                    ConfigStore.getPrefs("umeng_wz_push", 2)
                            .putString(DEVICE_ID_SP_KEY, cachedDeviceId);
                }
            }
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            } else {
                return null;
            }
        } else {
            // Before initialization only preferences are read. The result still lands in
            // cachedDeviceId, so a non-empty value short-circuits later calls even after
            // initialized becomes true.
            cachedDeviceId = ConfigStore.getPrefs("umeng_wz_push", 2)
                    .getString(DEVICE_ID_SP_KEY);
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            } else {
                return null;
            }
        }

    }

    /**
     * Requires READ_PHONE_STATE as well as ACCESS_WIFI_STATE; a null context also yields ""
     * because hasPermission returns false for it. A MAC listed in INVALID_MACS, such as the fixed
     * placeholder newer Android releases report, is rejected. Exceptions are swallowed and the
     * empty result is returned.
     */
    public static String getWifiMacAddress(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return "";
        String result = "";
        if (context == null) {
            HzLog.error(LOG_TAG, "无法获取mac,context==null");
            return result;
        }
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                HzLog.error(LOG_TAG, "无法获取mac：[no permission " + Manifest.permission.ACCESS_WIFI_STATE);
                return result;
            }
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                HzLog.info3(LOG_TAG, "MAC: " + info.getMacAddress());
                String mac = info.getMacAddress();

                if (!TextUtils.isEmpty(mac) && !INVALID_MACS.contains(mac)) {
                    return mac;
                }
            }

            HzLog.error(LOG_TAG, "无法获取mac");
            return result;
        } catch (Throwable e) {
        }

        return result;
    }
    /**
     * Scans network interfaces for wlan0 or eth0 and formats the hardware address as lowercase,
     * colon-separated hex. A matching interface with no hardware address ends the scan with "". A
     * matching interface whose address is in INVALID_MACS lets the loop go on to later interfaces.
     */
    public static String getMacByNetworkInterface() {
        if (!hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if ("wlan0".equals(networkInterface.getName()) || "eth0".equals(networkInterface.getName())) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon. For example,
                        // bytes 0xAC, 0x1F, 0x05 build "AC:1F:05:"; the trailing colon is then
                        // removed to give "AC:1F:05", and the lowercase step yields "ac:1f:05".
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    String macAddress = res1.toString().toLowerCase(Locale.getDefault());
                    HzLog.info3(LOG_TAG, "getMacByJavaAPI: " + macAddress);

                    if (!TextUtils.isEmpty(macAddress) && !INVALID_MACS.contains(macAddress)) {
                        return macAddress;
                    }
                }
            }
        } catch (Throwable ex) {
        }
        return "";
    }
    /**
     * A value already held in DeviceInfoCollector.androidId wins without any checks. Otherwise the
     * protocol-agreement check and READ_PHONE_STATE must both pass before Settings.Secure is read.
     * A read failure leaves androidId null, and that null is returned; the all-zero value becomes
     * "".
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(DeviceInfoCollector.androidId)) {
            return DeviceInfoCollector.androidId;
        }
        if (!AppInfo.hasAgreedProtocol(context)) {
            return "";
        }
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return "";

        String androidId = null;

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (TextUtils.equals(ZERO_ANDROID_ID, androidId)) {
                androidId = "";
            }
        } catch (Exception e) {
            HzLog.info3(LOG_TAG, "getAndroidId: " + androidId);
        }

        if (TextUtils.isEmpty(androidId)) {
            HzLog.error(LOG_TAG, "无法获取AndroidId");
        }

        if (ZERO_ANDROID_ID.equals(androidId)) {
            return "";
        }
        return androidId;
    }


    /**
     * When initialized, checks preferences first, then the external file if storage access is
     * granted, then other installed apps' providers. A non-empty hit goes to cacheDeviceId, which
     * sets the in-memory copy and rewrites preferences, this app's provider and the file. No new
     * id is generated, so the result may be empty or null when no store holds one.
     */
    public static String getInitDeviceId(Context context) {
        String deviceId;
        if (initialized) {

            deviceId = ConfigStore.getPrefs("umeng_wz_push", 2)
                    .getString(DEVICE_ID_SP_KEY);
            HzLog.debug(LOG_TAG, "getInitDeviceId from sp  ===> deviceId : " + deviceId);

            //如果有权限 取本地
            if (TextUtils.isEmpty(deviceId)) {
                // Without storage permission the file step is skipped and the provider lookup runs
                // directly.
                if (hasStoragePermission(context)) {
                    deviceId = readDeviceIdFromFile(DEVICE_FILE_PATH);
                    HzLog.debug(LOG_TAG, "getInitDeviceId from file  ===> deviceId : " + deviceId);

                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = queryProviderDeviceId();
                        HzLog.debug(LOG_TAG, "getInitDeviceId from provider  ===> deviceId : " + deviceId);

                    }
                } else {
                    deviceId = queryProviderDeviceId();
                    HzLog.debug(LOG_TAG, "getInitDeviceId from provider  ===> deviceId : " + deviceId);
                }
            }
            // Even a value that came from preferences is re-cached, so the file and this app's
            // provider are rewritten to match it.
            if (!TextUtils.isEmpty(deviceId)) {
                cacheDeviceId(deviceId); // 缓存 + 存 sp/file + 存Provider
            }
        } else {
            // Uninitialized path: only preferences are read, and nothing is cached or written
            // back.
            deviceId = ConfigStore.getPrefs("umeng_wz_push", 2)
                    .getString(DEVICE_ID_SP_KEY);
            if (!TextUtils.isEmpty(deviceId)) {
            }
        }
        return deviceId;
    }

    /**
     * On API 23 and later, Context.checkSelfPermission is called through reflection, and any
     * reflection failure counts as denied. Older releases ask PackageManager about the calling
     * package. A null context is always denied.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                }
            } catch (Throwable t) {
                ret = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Reports the kind of identifier chosen by the most recent resolveDeviceId call, in the string
     * form that DeviceTypeEnum supplies.
     */
    public static String getDeviceIdType() {
        return deviceIdType.getDeviceIdType();
    }

    /**
     * Same permission and null-context handling as getWifiMacAddress, but it returns the connected
     * network's SSID exactly as WifiInfo gives it, with no filtering. Exceptions are logged and
     * yield "".
     */
    public static String getWifiSsid(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return "";
        String result = "";
        if (context == null) {
            HzLog.error(LOG_TAG, "无法获取mac,context==null");
            return result;
        }
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                HzLog.error(LOG_TAG, "无法获取mac：[no permission " + Manifest.permission.ACCESS_WIFI_STATE);
                return result;
            }
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                HzLog.info3(LOG_TAG, "MAC: " + info.getSSID());
                String mac = info.getSSID();
                return mac;
            }
            HzLog.error(LOG_TAG, "无法获取mac");
            return result;
        } catch (Throwable e) {
            HzLog.error(LOG_TAG, "无法获取mac：" + e.toString());
            return result;
        }
    }

    /**
     * Variant of queryProviderDeviceId with a shorter exclusion list that also persists the first
     * non-empty hit: saveDeviceId writes preferences and the file, and updateProviderDeviceId
     * writes this app's provider, both through executeAsync.
     */
    private static String queryAndCacheProviderId() {
        // 遍历已安装的 provider

        List<String> providerPkgs = AppInfo.getProviderPackages(SdkCore.getContext());
        // With no candidate packages, no query runs and the result is empty.
        if (providerPkgs.isEmpty()) return "";

        ContentResolver resolver = SdkCore.getContext().getContentResolver();
        PackageManager pm = SdkCore.getContext().getPackageManager();
        Cursor cursor = null;
        String deviceId = "";

        for (String pkg : providerPkgs) {
            try {
                // Empty names and packages with the excluded prefix are never queried.
                if (TextUtils.isEmpty(pkg) || pkg.startsWith("com.tencent")) {
                    continue;
                }

                // 仅查询声明了 TransActivity 的包
                Intent intent = new Intent();
                // A package is queried only if it resolves this activity class; packages without
                // it are passed over without touching their providers.
                intent.setClassName(pkg, "com.hz.sdk.core.provider.TransActivity");

                if (pm.resolveActivity(intent, 0) != null) {
                    Uri baseUri = Uri.parse("content://com.wz.base.provider." + pkg + "/user");

                    cursor = resolver.query(
                            baseUri,
                            new String[]{"deviceId"},
                            null,
                            null,
                            null
                    );

                    // The first non-empty row wins. A null cursor makes moveToNext throw, and the
                    // outer catch then sets deviceId to null and moves on to the next package.
                    while (cursor.moveToNext()) {
                        deviceId = cursor.getString(0);
                        if (!TextUtils.isEmpty(deviceId)) {
                            HzLog.debug(LOG_TAG, "getDeviceId from 111 " + pkg + " provider  ===> deviceId : " + deviceId);
                            //存sp和文件
                            saveDeviceId(DEVICE_FILE_PATH, deviceId);
                            //存到本应用的provider
                            updateProviderDeviceId(deviceId);
                            cursor.close();
                            return deviceId;
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                deviceId = null;
            } finally {
                // 确保关闭游标
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * Walks the same candidate packages as queryAndCacheProviderId, with a longer exclusion list,
     * and returns the first non-empty deviceId any of them reports, writing nothing. When nothing
     * is found, the result is the last value read, which may be empty or null, or the initial
     * empty string if no provider was queried.
     */
    public static String queryProviderDeviceId() {
        // 遍历已安装的 provider

        List<String> providerPkgs = AppInfo.getProviderPackages(SdkCore.getContext());
        if (providerPkgs.isEmpty()) return "";

        ContentResolver resolver = SdkCore.getContext().getContentResolver();
        PackageManager pm = SdkCore.getContext().getPackageManager();
        Cursor cursor = null;
        String deviceId = "";

        for (String pkg : providerPkgs) {
            try {
                // A fixed set of package prefixes, exact names and substrings is never queried; it
                // mixes startsWith, equals and contains matching.
                if (TextUtils.isEmpty(pkg) || pkg.startsWith("com.tencent") || pkg.equals("com.sina.weibo")
                        || pkg.contains("com.qzone")|| pkg.contains("com.alibaba.android.rimet")
                        || pkg.contains("com.eg.android.AlipayGphone")) {
                    continue;
                }

                // 仅查询声明了 TransActivity 的包
                Intent intent = new Intent();
                intent.setClassName(pkg, "com.hz.sdk.core.provider.TransActivity");

                if (pm.resolveActivity(intent, 0) != null) {
                    Uri baseUri = Uri.parse("content://com.wz.base.provider." + pkg + "/user");

                    // 捕获Provider不存在的异常
                    try {
                        // The inner catch keeps a missing or failing provider from ending the
                        // scan. It only logs and continues with the next package, leaving deviceId
                        // as it was.
                        cursor = resolver.query(
                                baseUri,
                                new String[]{"deviceId"},
                                null,
                                null,
                                null
                        );

                        while (cursor.moveToNext()) {
                            deviceId = cursor.getString(0);
                            HzLog.debug(LOG_TAG, "getDeviceId from 111 " + pkg + " provider  ===> deviceId : " + deviceId);

                            if (!TextUtils.isEmpty(deviceId)) {
                                cursor.close();
                                return deviceId;
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        HzLog.debug(LOG_TAG, "getDeviceId 访问provider失败  " + pkg);
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                deviceId = null;
            } finally {
                // 确保关闭游标
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return deviceId;
    }

    /**
     * Chooses the first available hardware or system identifier in an order fixed by API level,
     * sets deviceIdType to match, and returns the raw value without storing it. If every source is
     * empty, or any step throws, a random UUID with its hyphens removed is returned and the type
     * becomes UUID.
     */
    public static String resolveDeviceId(Context context) {
        if (context == null)
            return "";
        try {
            String oaid;
            String androidId;
            String serialNo;
            String mac;
            String imeid;
            String wifiMac;
            // API 29 and later: OAID, Android ID, serial, interface MAC, then WifiManager MAC;
            // IMEI is not tried.
            if (Build.VERSION.SDK_INT >= 29) { //android 10的设备优先级设置 Oaid>androidId>serial>mac
                oaid = getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    deviceIdType = DeviceTypeEnum.OAID;
                    return oaid;
                }
                androidId = getAndroidId(context);
                if (!TextUtils.isEmpty(androidId)) {
                    deviceIdType = DeviceTypeEnum.ANDROIDID;
                    return androidId;
                }
                serialNo = getSerialNumber();
                if (!TextUtils.isEmpty(serialNo)) {
                    deviceIdType = DeviceTypeEnum.SERIALNO;
                    return serialNo;
                }
                mac = getMacByNetworkInterface();
                if (!TextUtils.isEmpty(mac)) {
                    deviceIdType = DeviceTypeEnum.MAC;
                    return mac;
                }
                wifiMac = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    deviceIdType = DeviceTypeEnum.MAC;
                    return wifiMac;
                }
            } else { // 小于 android 10的设备优先使用 imei

                // 获取imei deviceid，如果有则直接返回，最高优先级
                imeid = getImei(context);
                if (!TextUtils.isEmpty(imeid)) {
                    deviceIdType = DeviceTypeEnum.IMEI;
                    return imeid;
                }

                // Below API 23: WifiManager MAC, then Android ID, then serial.
                if (Build.VERSION.SDK_INT < 23) {

                    wifiMac = getWifiMacAddress(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceIdType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }

                    //如果wifi mac没获取到，则获取android id
                    androidId = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceIdType = DeviceTypeEnum.ANDROIDID;
                        return androidId;
                    }
                    //最后通过这个 SerialNumber
                    serialNo = getSerialNumber();
                    if (!TextUtils.isEmpty(serialNo)) {
                        deviceIdType = DeviceTypeEnum.SERIALNO;
                        return serialNo;
                    }
                } else if (Build.VERSION.SDK_INT == 23) {
                    mac = getMacByNetworkInterface();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceIdType = DeviceTypeEnum.MAC;
                        return mac;
                    }

                    //如果没拿到，则从 sys 文件读取 mac
                    mac = getMacFromSysfs();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceIdType = DeviceTypeEnum.MAC;
                        return mac;
                    }

                    //再通过 WifiManager 获取 mac
                    wifiMac = getWifiMacAddress(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceIdType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }

                    //如果wifi mac没获取到，则获取android id
                    androidId = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceIdType = DeviceTypeEnum.ANDROIDID;
                        return androidId;
                    }
                    //最后通过这个 SerialNumber
                    serialNo = getSerialNumber();
                    if (!TextUtils.isEmpty(serialNo)) {
                        deviceIdType = DeviceTypeEnum.SERIALNO;
                        return serialNo;
                    }

                } else { //android7-android9系统使用此逻辑
                    //最好通过这个 SerialNumber
                    serialNo = getSerialNumber();
                    if (!TextUtils.isEmpty(serialNo)) {
                        deviceIdType = DeviceTypeEnum.SERIALNO;
                        return serialNo;
                    }

                    //其次是这个android id
                    androidId = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceIdType = DeviceTypeEnum.ANDROIDID;
                        return androidId;
                    }

                    //其次使用这个，这里可能需要READ_PHONE_STATE权限
                    mac = getMacByNetworkInterface();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceIdType = DeviceTypeEnum.MAC;
                        return mac;
                    }
                    //最后使用这个
                    wifiMac = getWifiMacAddress(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceIdType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }
                }
            }


        } catch (Exception e) {
            HzLog.error(LOG_TAG, e.getMessage());
        }

        //上面的所有的方式都获取不到设备id，则直接通过uuid的方式生成
        String serializable = UUID.randomUUID().toString().replaceAll("-", "");
        deviceIdType = DeviceTypeEnum.UUID;
        return serializable;
    }

    /**
     * Returns "" without READ_PHONE_STATE, the file's first line when it opens, or null when
     * opening or reading fails. The buffer holds 1 << 10 = 1024 characters. Each close is wrapped
     * on its own because either reader may still be null after a failed open.
     */
    private static String readFirstLine(String path) {
        if (!hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE)) return "";
        String line = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 1 << 10);
            line = bufferedReader.readLine();
        } catch (Throwable ignored) {
        } finally {
            try {
                fileReader.close();
            } catch (Throwable e) {
            }

            try {
                bufferedReader.close();
            } catch (Throwable e) {
            }

        }
        return line;
    }

    //保存deviceId 到指定地方，包括SP、文件
    public static void saveDeviceId(final String path, final String deviceId) {
        // Both writes run inside a Runnable given to executeAsync, so they may finish after this
        // method returns. The path is resolved against the external storage root, and a failed
        // file write is only printed; the preference write still stands.
        TaskRunner.AppExecutors.getInstance().executeAsync(new Runnable() {
            public void run() {
                // 保存到sp
                ConfigStore.getPrefs("umeng_wz_push", 2)
                        .putString(DEVICE_ID_SP_KEY, deviceId);

                //保存到file
                try {
                    File sdCard = Environment.getExternalStorageDirectory();
                    File targetFile = new File(sdCard, path);
                    FileUtils2.writeFile(targetFile, deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Rejects empty and all-zero ids; an accepted id is stored in DeviceInfoCollector.did as well
     * as in the local cache.
     */
    public static void setSmId(String smId) {
        if (!TextUtils.isEmpty(smId) && !isZeroId(smId)) {
            DeviceInfoCollector.did = smId;
            cachedSmId = smId;
        }
    }

    /**
     * fileName is a path relative to external storage. Returns null without storage access (the
     * legacy read/write pair, or all-files access from API 30) and null on any exception;
     * otherwise it returns whatever FileUtils2.readFile gives.
     */
    public static String readDeviceIdFromFile(String fileName) {
        try {
            boolean isPermissionBoolean;
            String targetPath = fileName;
            if (ContextCompat.checkSelfPermission(SdkCore.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(SdkCore.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                isPermissionBoolean = true;
            } else {
                isPermissionBoolean = false;
            }
            if (Build.VERSION.SDK_INT >= 30) {
                // Android 11+ 使用新的权限检查
                if (!isPermissionBoolean) {
                    isPermissionBoolean = Environment.isExternalStorageManager();
                }
            }
            if (!isPermissionBoolean) {
                return null;
            }
            File sdCard = Environment.getExternalStorageDirectory();
            File targetFile = new File(sdCard, targetPath);
            return FileUtils2.readFile(targetFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Stores only non-empty, non-zero OAIDs, both in the OAID preference file and in
     * DeviceInfoCollector.oaid; errors are printed and ignored.
     */
    public static void saveOaid(String oaid) {
        try {
            if (!TextUtils.isEmpty(oaid) && !isZeroId(oaid)) {
                ConfigStore.getPrefs("hz_sdk_sp_oaid").putString("key_hzsdk_sp_oaid", oaid);
                DeviceInfoCollector.oaid = oaid;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Tries the sysfs address files in order and returns the first non-empty line not listed in
     * INVALID_MACS. readFirstLine gives null on failure and TextUtils.isEmpty treats null as
     * empty, so unreadable files are skipped; the per-file catch lets a failing path fall through
     * to the next.
     */
    public static String getMacFromSysfs() {
        if (!hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE)) return "";
        String mac = "";
        try {
            String[] sysPaths = {
                    "/sys/class/net/wlan0/address",
                    "/sys/class/net/eth0/address",
                    "/sys/devices/virtual/net/wlan0/address"
            };

            for (byte i = 0; i < sysPaths.length; ++i) {
                try {
                    mac = readFirstLine(sysPaths[i]);
                    if (TextUtils.isEmpty(mac)) continue;

                    if (!INVALID_MACS.contains(mac)) {
                        return mac;
                    }
                } catch (Throwable e) {
                    HzLog.warn(LOG_TAG, "获取mac失败：open file Failed", e);
                }
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Like getWifiMacAddress, but reads the access point's BSSID and rejects empty values and
     * those in INVALID_MACS. Errors are logged and give "".
     */
    public static String getWifiBssid(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return "";
        String result = "";
        if (context == null) {
            HzLog.error(LOG_TAG, "无法获取mac,context==null");
            return result;
        }
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                HzLog.error(LOG_TAG, "无法获取mac：[no permission " + Manifest.permission.ACCESS_WIFI_STATE);
                return result;
            }
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                String mac = info.getBSSID();
                HzLog.info3(LOG_TAG, "MAC: " + mac);

                if (!TextUtils.isEmpty(mac) && !INVALID_MACS.contains(mac)) {
                    return mac;
                }
            }

            HzLog.error(LOG_TAG, "无法获取mac");
            return result;
        } catch (Throwable e) {
            HzLog.error(LOG_TAG, "无法获取mac：" + e.toString());
            return result;
        }
    }

    /**
     * Returns "" until the user has agreed to the protocol. Sources are tried in order until one
     * is non-empty and non-zero: the SDK's own cached preference, DeviceIdentifier.getOAID, a
     * second preference file, and finally OaidHelper. The OaidHelper callback only saves its value
     * for later calls, so this call returns the value it already had.
     */
    public static String getOaid() {
        if (!AppInfo.hasAgreedProtocol(SdkCore.getContext())) {
            return "";
        }
        String oaid;
        try {

            oaid = ConfigStore.getPrefs("hz_sdk_sp_oaid").getString("key_hzsdk_sp_oaid", "");
            if (TextUtils.isEmpty(oaid) || isZeroId(oaid)) {
                // 调用SDK
                oaid = com.github.gzuliyujiang.oaid.DeviceIdentifier.getOAID(SdkCore.getContext());
                // saveOaid ignores empty and zero values, so calling it unconditionally stores
                // only a usable result.
                saveOaid(oaid);
            }

            if (TextUtils.isEmpty(oaid) || isZeroId(oaid)) {
                oaid = ConfigStore.getPrefs("umeng_sp_oaid").getString("key_umeng_sp_oaid", "");
                saveOaid(oaid);
            }

            if (TextUtils.isEmpty(oaid) || isZeroId(oaid)) {
                OaidHelper oaidHelper = new OaidHelper(new OaidHelper.IdsCallback() {
                    @Override
                    public void OnIdsAvalid(@NonNull String oaidChange) {
                        saveOaid(oaidChange);
                    }

                    @Override
                    public void onError(String e) {

                    }
                });
                oaidHelper.getDeviceIds(SdkCore.getContext(), true, false, false);
            }
            // An all-zero OAID from any source is replaced by "" before it is returned.
            if (!isZeroId(oaid)) {
            } else {
                oaid = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
        return oaid;
    }

    /**
     * Reads the stored id straight from preferences, bypassing cachedDeviceId and the initialized
     * flag.
     */
    public static String getSpDeviceId() {
        return ConfigStore.getPrefs("umeng_wz_push", 2)
                .getString(DEVICE_ID_SP_KEY);
    }

    /**
     * True for the two exact zero-UUID forms, or for any id that, once hyphens are turned into
     * '0', contains at least one '0' and nothing else. For example, "1234-0000" becomes
     * "123400000", and removing the zeros leaves "1234", so it is not zero. The id must be
     * non-null, since contains is called on it.
     */
    private static boolean isZeroId(String id) {
        if (TextUtils.equals(ZERO_UUID, id) ||
                TextUtils.equals(ZERO_UUID_32, id)) {
            return true;
        } else {
            if (id.contains("-")) {
                id = id.replaceAll("-", "0");
            }
            if (id.contains("0") && TextUtils.isEmpty(id.replaceAll("0", ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets cachedDeviceId at once, then uses executeAsync to write preferences, this app's
     * provider (itself handed to executeAsync again) and the external file. A file failure is
     * printed and does not undo the other writes.
     */
    public static void cacheDeviceId(final String deviceId) {
        cachedDeviceId = deviceId;
        TaskRunner.AppExecutors.getInstance().executeAsync(new Runnable() {
            public void run() {
                //写到sp
                ConfigStore.getPrefs("umeng_wz_push", 2)
                        .putString(DEVICE_ID_SP_KEY, deviceId);
                saveDeviceIdToProvider(deviceId);// 保存到provider
                // 存file
                try {
                    File sdCard = Environment.getExternalStorageDirectory();
                    File targetFile = new File(sdCard, DEVICE_FILE_PATH);
                    FileUtils2.writeFile(targetFile, deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Goes through readDeviceIdFromFile, so it returns null without storage access.
     */
    public static String readDefaultDeviceId() {
        return readDeviceIdFromFile(DEVICE_FILE_PATH);
    }

    /**
     * MAC-only version of the resolveDeviceId order. API 29 and later, and APIs 24 to 28, try
     * network interfaces and then WifiManager; API 23 puts the sysfs files between those two;
     * below API 23 only WifiManager is asked. Returns "" when every source fails or throws.
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String mac;
            String wifiMac;
            if (Build.VERSION.SDK_INT >= 29) {
                mac = getMacByNetworkInterface();
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
                wifiMac = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    return wifiMac;
                }
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    wifiMac = getWifiMacAddress(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        return wifiMac;
                    }
                } else if (Build.VERSION.SDK_INT == 23) {
                    mac = getMacByNetworkInterface();
                    if (!TextUtils.isEmpty(mac)) {
                        return mac;
                    }
                    //如果没拿到，则从 sys 文件读取 mac
                    mac = getMacFromSysfs();
                    if (!TextUtils.isEmpty(mac)) {
                        return mac;
                    }
                    //再通过 WifiManager 获取 mac
                    wifiMac = getWifiMacAddress(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        return wifiMac;
                    }
                } else {
                    mac = getMacByNetworkInterface();
                    if (!TextUtils.isEmpty(mac)) {
                        return mac;
                    }
                    wifiMac = getWifiMacAddress(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        return wifiMac;
                    }
                }
            }

            return "";
        } catch (Exception e) {
            HzLog.error(LOG_TAG, e.getMessage());
        }
        return "";
    }

    /**
     * Writes deviceId into this app's own provider, at the authority built from its package name,
     * inside executeAsync. The update carries no selection; errors are printed only.
     */
    private static void updateProviderDeviceId(final String deviceId) {
        TaskRunner.AppExecutors.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver resolver = SdkCore.getContext().getContentResolver();
                    String uriString = "content://com.wz.base.provider."
                            + SdkCore.getContext().getPackageName() + "/user";
                    Uri uri = Uri.parse(uriString);
                    ContentValues values = new ContentValues();
                    values.put("deviceId", deviceId);
                    resolver.update(uri, values, null, null);
                    HzLog.debug(LOG_TAG, "setProviderDeviceId ===> " + SdkCore.getContext().getPackageName() + " ===> deviceId : " + deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requires READ_PHONE_STATE. On API 26 and later, Build.getSerial is called through
     * reflection, and any failure leaves the serial empty; earlier releases read Build.SERIAL. The
     * UNKNOWN_SERIAL placeholder is turned into "".
     */
    public static String getSerialNumber() {
        if (!hasPermission(SdkCore.getContext(), Manifest.permission.READ_PHONE_STATE))
            return "";
        String serial = "";
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Class buildClass = Class.forName("android.os.Build");
                Method getSerialMethod = buildClass.getMethod("getSerial");
                // getSerial is static, so the receiver passed to invoke is ignored.
                serial = (String) getSerialMethod.invoke(buildClass);
            } catch (Throwable e) {
            }
        } else {
            serial = Build.SERIAL;
        }

        if (TextUtils.equals(UNKNOWN_SERIAL, serial)) {
            serial = "";
        }

        HzLog.info3(LOG_TAG, "serial: " + serial);
        if (UNKNOWN_SERIAL.equals(serial)) {
            return "";
        }
        return serial;
    }

    /**
     * 获取hash format的id，会触发permission逻辑
     */
    public static String getHashedDeviceId(Context context) {
        // Each call runs resolveDeviceId again, so deviceIdType is updated; when only the UUID
        // fallback is left, a different random input is hashed every time.
        String resolvedId = resolveDeviceId(context);
        return Md5Utils.hash(resolvedId);
    }

    public static String getImei(Context context) {
        // Requires READ_PHONE_STATE, and a failing TelephonyManager.getDeviceId call is swallowed.
        // An empty value or an entry from INVALID_IMEIS gives "".
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return "";
        String imei = "";
        if (context == null) return imei;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                imei = telephonyManager.getDeviceId();
                HzLog.info3("DeviceIdConfig", "IMEI: " + imei);
            } catch (Throwable e) {
            }
        }
        if (!TextUtils.isEmpty(imei) && !INVALID_IMEIS.contains(imei)) {
            return imei;
        }
        return "";
    }

    // ---- Overloads and short forms as TokenManager calls them. ----

    public static String getAndroidId() {
        // Short form that uses the SDK-wide context from SdkCore.
        return getAndroidId(SdkCore.getContext());
    }

    public static String getSerialNumber(Context context) {
        // The context is ignored; getSerialNumber uses SdkCore's context for its permission check.
        return getSerialNumber();
    }

    /**
     * The IMEI, or "" when it cannot be read (no permission, no telephony, invalid value).
     */
    public static String getImeiOrDefault(Context context) {
        String imei = getImei(context);
        return imei == null ? "" : imei;
    }

    /**
     * The device id in hashed form (see getHashedDeviceId).
     */
    public static String getDeviceUuid(Context context) {
        return getHashedDeviceId(context);
    }

    public static String getBrand() {
        // Null-safe reads of Build fields, turning a missing value into "".
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.DEVICE == null ? "" : Build.DEVICE;
    }
}
