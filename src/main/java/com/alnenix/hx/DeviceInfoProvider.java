/*
 * Gathers device, SIM, network, app and account attributes and serializes them into JSON, with a
 * full report from getDeviceInfoJson and a smaller one from getBriefDeviceInfoJson. Most
 * identifier getters cache their result in static fields shared by every caller: a null String
 * means not read yet, "" means read but unavailable, and the int caches use 0 for unknown. When
 * privacyConfig is set and forbids an identifier, the Android ID, MAC and IMEI getters take the
 * value from it instead of the system, and the IMSI getter stores "". Reads needing
 * READ_PHONE_STATE or ACCESS_FINE_LOCATION check the permission first and return an empty value
 * without it.
 */
package com.alnenix.hx;

import sdk.account.store.AccountStore;

import com.alnenix.capture.TaskSdkUtils;
import com.alnenix.capture.NoticePermissionHandler;
import com.alnenix.capture.PermissionManager;

import android.Manifest;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaDrm;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;

import com.telsaria.jtrw.impl.MzqPrivacyConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfoProvider {

    /**
     * Cached result of isSimulator: 0 means not computed yet, -1 means it returned true, 1 means
     * it returned false.
     */
    public static int simulatorState;

    /**
     * When null, no identifier is restricted and every getter reads from the system; when set, its
     * isCanUse* flags decide whether values come from it instead.
     */
    public static MzqPrivacyConfig privacyConfig;
    /**
     * Cache for getImei1, filled from index 0 of TaskSdkUtils.getDeviceIds; null until the first
     * successful read.
     */
    public static String cachedOaid;
    /**
     * Cache shared by getImeiFromContext and getImei, so whichever runs first fills it for both.
     */
    public static String cachedImei;
    /**
     * Cache for getImei2, filled from index 1 of TaskSdkUtils.getDeviceIds.
     */
    public static String cachedImei2;

    /**
     * Cache for getImsi; null until read, "" when the subscriber ID is forbidden or absent.
     */
    public static String imsi;
    public static String androidId;
    public static String macAddress;
    public static String drmId;
    /**
     * Cached result of isRooted: 0 not computed, 1 rooted, -1 not rooted, the opposite sign
     * convention from simulatorState.
     */
    public static int rootCache;
    public static String cachedSimCard;

    public static String getAndroidId(Context context) {
        // The assignment inside the condition runs only when the config forbids the Android ID, so
        // on each such call the cache is refreshed from the config and a null there becomes "".
        if (privacyConfig != null && !privacyConfig.isCanUseAndroId()
                && (androidId = privacyConfig.getAndroidId()) == null) {
            androidId = "";
        }

        // A non-null cache, including "", ends the lookup so the settings provider is queried at
        // most once.
        if (androidId != null) {
            return androidId;
        }

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                // A missing setting is stored as "" so later calls return from the cache instead
                // of querying again.
                androidId = "";
            }
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the field stays null, so the next call retries the settings read.
        return null;
    }


    public static String getMacAddress() {
        // Same pattern as getAndroidId: when the config forbids the MAC, its value (or "" for
        // null) replaces the cache on each call.
        if (privacyConfig != null && !privacyConfig.isCanUseMacAddress()
                && (macAddress = privacyConfig.getMacAddress()) == null) {
            macAddress = "";
        }

        if (macAddress != null) {
            return macAddress;
        }

        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                // Only the interfaces named wlan0 or eth0 are read; the first one found decides
                // the result, even if it reports no hardware address.
                if ("wlan0".equals(ni.getName()) || "eth0".equals(ni.getName())) {
                    byte[] macByte = ni.getHardwareAddress();
                    if (macByte == null || macByte.length == 0) {
                        // An empty address returns "" without caching, so the interfaces are
                        // scanned again next time.
                        return "";
                    }
                    StringBuilder mac = new StringBuilder();

                    // Each byte becomes two uppercase hex digits plus a colon; for bytes 0xAB and
                    // 0x01 the builder holds "AB:01:", which the trailing-colon removal and
                    // lowercasing below turn into "ab:01".
                    for (byte b : macByte) {
                        //将byte类型转换为16进制的字符串
                        mac.append(String.format("%02X:", b));
                    }

                    //去除最后一位的冒号
                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    //mac地址转换为小写
                    macAddress = mac.toString().toLowerCase(Locale.getDefault());
                    if (macAddress == null) {
                        macAddress = "";
                    }
                    return macAddress;
                }
            }
        } catch (Throwable e) {
            // Any failure while enumerating interfaces returns "" and leaves the cache null.
            return "";
        }
        // Reached when neither named interface exists; null is returned and nothing is cached.
        return null;
    }

    public static String getDrmId() {
        // Only a successful read is cached; failures return null and are retried on the next call.
        if (drmId != null) {
            return drmId;
        }
        // MediaDrm is used only on API 18 and above; older releases get null.
        if (Build.VERSION.SDK_INT > 17) {//api18及以上才支持,其余直接设为空
            //用于获取设备唯一安全性标识符DRM
            final UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
            MediaDrm mMediaDrm = null;
            try {
                mMediaDrm = new MediaDrm(WIDEVINE_UUID);
                // The device unique ID property is Base64-encoded with NO_WRAP, giving a single
                // line with no trailing newline, and the assignment caches it.
                return drmId = Base64.encodeToString(mMediaDrm.getPropertyByteArray(mMediaDrm.PROPERTY_DEVICE_UNIQUE_ID), Base64.NO_WRAP);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            } finally {
                // The finally block releases the MediaDrm whether the property read succeeded or
                // threw, so the session is never left open.
                if (mMediaDrm != null) {
                    mMediaDrm.release();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Rejects null, empty, the literal text "null" and each listed placeholder string; any other
     * non-empty value counts as valid, with no length or digit check.
     */
    public static boolean isValidImei(String imei) {
        return !TextUtils.isEmpty(imei)
                && !"null".equals(imei)
                && !"000000000000000".equals(imei)
                && !"00000000".equals(imei)
                && !"80F28490".equals(imei)
                && !"111111111111111".equals(imei)
                && !"unknown".equals(imei);
    }

    /**
     * 返回 true：cpu abi 不是 x86、ro.radio.use-ppp 不为 yes，且 use-ppp 或 init.svc.console 为空。
     * 结果缓存在 simulatorState 中（-1 表示 true，1 表示 false）。
     */
    public static final boolean isSimulator() {
        // The three getprop subprocesses run only on the first call; afterwards the cached sign
        // answers.
        if (simulatorState != 0) {
            return simulatorState == -1;
        }

        String abi = getProp("ro.product.cpu.abi");
        String ppp = getProp("ro.radio.use-ppp");
        String qemu = getProp("init.svc.console");
        boolean isX86 = "x86".equals(abi);
        boolean isPPP = "yes".equals(ppp);

        boolean result = false;
        // Example: abi "arm64-v8a", ppp "" and qemu "" give isX86 false, isPPP false and an empty
        // ppp, so result is true and simulatorState becomes -1.
        if (!isX86 && !isPPP && (TextUtils.isEmpty(ppp) || TextUtils.isEmpty(qemu))) {
            result = true;
        }
        if (result) {
            simulatorState = -1;
        } else {
            simulatorState = 1;
        }
        return result;
    }

    /**
     * Checks whether an su binary exists in /system/bin or /system/xbin.
     *
     * @return if is rooted return true else false.
     */
    public static boolean isRooted() {
        // A cached 1 returns true and a cached -1 returns false.
        if (rootCache != 0) {
            return rootCache != -1;
        }
        try {
            // Both paths must be absent for the not-rooted result; a single existing su file gives
            // true.
            if (!new File("/system/bin/su").exists()
                    && !new File("/system/xbin/su").exists()) {
                rootCache = -1;
                return false;
            }
        } catch (Exception e) {
            // A failed file check, such as a security exception, is treated and cached as not
            // rooted.
            rootCache = -1;
            return false;
        }
        rootCache = 1;
        return true;
    }

    public static String getDeviceInfoJson(Context context) {
        // A null context yields the empty JSON object rather than an exception.
        if (context == null) {
            return "{}";
        }
        try {
            Context applicationContext = context.getApplicationContext();
            // tm may be null; the telephony reads below go through getTelephonyManager or an
            // inline fallback that fetches the service again.
            TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Service.TELEPHONY_SERVICE);

            JSONObject jsonObject = new JSONObject();
            // Any exception thrown outside the per-field try blocks aborts the whole report and
            // the method returns "{}".
            jsonObject.put("appSecret", AccountStore.getInstance().getAppKey(applicationContext));
            jsonObject.put("appId", AccountStore.getInstance().getAppId(applicationContext));
            jsonObject.put("thirdUserId", AccountStore.getInstance().getThirdUserId(applicationContext));
            jsonObject.put("oaId", AccountStore.getInstance().getOaid(applicationContext));
            jsonObject.put("versionCode", TaskSdkUtils.getVersionCode(applicationContext));
            jsonObject.put("versionName", TaskSdkUtils.getVersionName(applicationContext));
            jsonObject.put("hostVersionCode", HostAppUtils.getHostVersionCode(applicationContext));
            jsonObject.put("hostVersionName", HostAppUtils.getVersionName(applicationContext));
            jsonObject.put("cacheOaid", AccountStore.getInstance().getCacheOaId(applicationContext));
            jsonObject.put("imei1", getImei1(applicationContext));
            jsonObject.put("imei2", getImei2(applicationContext));
            jsonObject.put("imei", HostAppUtils.getHostImei(applicationContext));
            jsonObject.put("androidId", getAndroidId(applicationContext));

            jsonObject.put("sysApiVersion", Build.VERSION.SDK_INT + "");
            jsonObject.put("deviceBrand", Build.BRAND);
            jsonObject.put("deviceModel", Build.MODEL);
            String networkCountryIso;
            // Each telephony field has its own try block, so one failing read stores a default (""
            // , false or 0) instead of losing the rest of the report.
            try {
                networkCountryIso = getTelephonyManager(applicationContext, tm).getNetworkCountryIso();
            } catch (Exception e) {
                networkCountryIso = "";
            }
            jsonObject.put("networkCountryIso", networkCountryIso);

            jsonObject.put("netType", TaskSdkUtils.getNetworkType(applicationContext) + "");
            jsonObject.put("display", Build.DISPLAY + "");
            jsonObject.put("developModeFlag", isAdbEnabled(applicationContext) ? 1 : 0);
            jsonObject.put("fingerPrint", Build.FINGERPRINT);
            String deviceSoftwareVersion;
            try {
                PermissionManager.getInstance();
                // getDeviceSoftwareVersion is read only with READ_PHONE_STATE granted; otherwise
                // the field is "".
                if (TaskSdkUtils.checkPermissions(applicationContext, Manifest.permission.READ_PHONE_STATE)) {
                    deviceSoftwareVersion = (tm == null
                            ? (TelephonyManager) applicationContext.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE)
                            : tm).getDeviceSoftwareVersion();
                } else {
                    deviceSoftwareVersion = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                deviceSoftwareVersion = "";
            }

            jsonObject.put("mDeviceSoftwareVersion", deviceSoftwareVersion);

            boolean networkRoaming;
            try {
                networkRoaming = getTelephonyManager(applicationContext, tm).isNetworkRoaming();
            } catch (Exception e) {
                networkRoaming = false;
            }

            jsonObject.put("networkRoaming", networkRoaming ? 1 : 0);

            int phoneType;
            try {
                phoneType = getTelephonyManager(applicationContext, tm).getPhoneType();
            } catch (Exception e) {
                phoneType = 0;
            }
            jsonObject.put("phoneType", phoneType);

            // These helpers receive the same tm so they reuse it rather than fetching the service
            // again.
            jsonObject.put("simOperatorName", getSimOperatorName2(applicationContext, tm));


            jsonObject.put("simState", TaskSdkUtils.getSimState(applicationContext, tm));

            // The simCard key carries the IMSI from getImsi, subject to its privacy and permission
            // rules.
            jsonObject.put("simCard", getImsi(applicationContext, tm));

            jsonObject.put("deviceHost", Build.HOST + "");
            jsonObject.put("width", TaskSdkUtils.getScreenSize(applicationContext)[0]);
            jsonObject.put("height", TaskSdkUtils.getScreenSize(applicationContext)[1]);
            // getLatLng returns longitude at index 0 and latitude at index 1, so latitude is read
            // from [1]; both are null without location permission or a last known fix.
            jsonObject.put("latitude", getLatLng(applicationContext)[1]);
            jsonObject.put("longitude", getLatLng(applicationContext)[0]);

            String mnc;
            try {
                // getSimOperator is stored under the mnc key, and a failure stores "".
                mnc = (tm == null
                        ? (TelephonyManager) applicationContext.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE)
                        : tm).getSimOperator();
            } catch (Exception e) {
                mnc = "";
            }

            jsonObject.put("mnc", mnc);

            jsonObject.put("mobileBaseStationCode", getMobileBaseStationCode(applicationContext, tm));

            String wifiName;
            try {
                WifiManager wifiManager = (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // A null WifiManager or connection info throws inside the try and stores "".
                wifiName = wifiManager.getConnectionInfo().getSSID();
            } catch (Exception e) {
                wifiName = "";
            }

            jsonObject.put("wifiName", wifiName);


            String simSerialNumber;
            PermissionManager.getInstance();
            // The SIM serial number is read only with READ_PHONE_STATE; without it, or on failure,
            // the field is "".
            if (TaskSdkUtils.checkPermissions(applicationContext, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    simSerialNumber = getTelephonyManager(applicationContext, tm).getSimSerialNumber();
                } catch (Exception e) {
                    simSerialNumber = "";
                }
            } else {
                simSerialNumber = "";
            }

            jsonObject.put("simSerialNumber", simSerialNumber);
            jsonObject.put("rootFlag", isRooted() ? 1 : 0);
            // A failed DRM read returns null, which the string concatenation turns into the text
            // "null".
            jsonObject.put("drmId", getDrmId() + "");
            String cpuName;
            try (FileReader fr = new FileReader("/proc/cpuinfo");
                 BufferedReader br = new BufferedReader(fr)) {
                String text = br.readLine();
                // The first line of /proc/cpuinfo is split once on a colon followed by whitespace;
                // for "Processor : ARMv7 rev 4" the value part becomes "ARMv7rev4" after spaces
                // are removed.
                String[] array = text.split(":\\s+", 2);
                if (array.length >= 1) {
                    cpuName = array[1].replace(" ", "").trim();
                } else {
                    cpuName = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                cpuName = "";
            }

            jsonObject.put("cpuName", cpuName);

            // A null from getMacAddress is stored as the text "null" by the concatenation.
            jsonObject.put("mac", getMacAddress() + "");
            // The flag is inverted relative to isSimulator: a true result is reported as 0.
            jsonObject.put("simulatorFlag", isSimulator() ? 0 : 1);
            // This call passes the original context, not the application context used for the
            // other fields.
            jsonObject.put("mzqId", TaskSdkUtils.getDeviceId(context));
            String packageName = applicationContext.getPackageName();
            jsonObject.put("appPackageName", packageName + "");
            jsonObject.put("os", "Android");

            // The package name is looked up once and reused for both the package field and the
            // signature lookup.
            String appSignature = HostAppUtils.getAppSignature(applicationContext, packageName);
            jsonObject.put("appMd5Sign", appSignature);
            jsonObject.put("noticeBarAuthFlag", PermissionManager.getInstance().checkPermission(applicationContext, new NoticePermissionHandler()) ? 1 : 0);

            String json = jsonObject.toString();

            return json;
        } catch (Exception e) {
        }
        return "{}";
    }

    public static String getImeiFromContext(Context context) {
        // When the config forbids the IMEI, permission is still required; the cache is then
        // overwritten from the config on every call, with invalid values stored as "".
        if (privacyConfig != null && !privacyConfig.isCanUseImei()) {
            PermissionManager.getInstance();
            if (!TaskSdkUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            cachedImei = privacyConfig.getImei();
            if (!isValidImei(cachedImei)) {
                cachedImei = "";
            }
        }
        // A non-null cache, including "", skips the telephony read; this cache is shared with
        // getImei.
        if (cachedImei != null) {
            return cachedImei;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PermissionManager.getInstance();
        // Without READ_PHONE_STATE it returns "" and leaves the cache null, so a later call after
        // the permission is granted can still read it.
        if (!TaskSdkUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            // getImei is used above API 26 (Android O) and getDeviceId at 26 and below; a thrown
            // exception leaves cachedImei null, which isValidImei rejects.
            cachedImei = Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (Exception e) {
        }
        // Placeholder or missing values are cached as "", so an invalid IMEI is not read again.
        if (!isValidImei(cachedImei)) {
            cachedImei = "";
        }
        return cachedImei;
    }

    public static String[] getLatLng(Context context) {
        // Both entries start as null and stay null unless a last known location is found.
        String[] latlng = new String[2];
        try {
            if (!TaskSdkUtils.checkPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return latlng;
            }

            LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            //设置是否要求海拔
            criteria.setAltitudeRequired(false);
            //设置是否要求方位
            criteria.setBearingRequired(false);
            //设置是否允许运营商收费
            criteria.setCostAllowed(false);
            //设置对电源的需求
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Only the network provider's last known fix is read; no new location request is made,
            // so the value may be stale or absent.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            System.out.println("akjsdajksd--" + location);
            if (location != null) {
                //不为空,显示地理位置经纬度
                System.out.println("askdja--" + location.getLongitude());
                System.out.println("askdja--" + location.getLatitude());
                // Longitude goes into index 0 and latitude into index 1, each as the decimal text
                // of the double.
                latlng[0] = location.getLongitude() + "";
                latlng[1] = location.getLatitude() + "";
            }
        } catch (Exception e) {
        }
        return latlng;

    }


    public static String getImei1(Context context) {
        // Returns from the cache once filled, including the "" stored for a null entry.
        if (cachedOaid != null) {
            return cachedOaid;
        }
        if (context != null) {
            try {
                // Reads index 0 of the array from TaskSdkUtils.getDeviceIds; any exception returns
                // "" without caching, so the next call retries.
                cachedOaid = TaskSdkUtils.getDeviceIds(context.getApplicationContext())[0];
                if (cachedOaid == null) {
                    cachedOaid = "";
                }
                return cachedOaid;
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }

    }

    /**
     * Mirrors getImei1 but reads index 1 of the same array and caches in cachedImei2.
     */
    public static String getImei2(Context context) {
        if (cachedImei2 != null) {
            return cachedImei2;
        }
        if (context != null) {
            try {
                // An array with fewer than two entries throws here, which is caught and returns ""
                // uncached.
                cachedImei2 = TaskSdkUtils.getDeviceIds(context.getApplicationContext())[1];
                if (cachedImei2 == null) {
                    cachedImei2 = "";
                }
                return cachedImei2;
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }

    }

    public static boolean copyToClipboard(Context context, String copyStr) {
        boolean ret = true;
        try {
            // A null or empty string is rejected up front and the method returns false.
            if (!TextUtils.isEmpty(copyStr)) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The trimmed text is set through the older setText call, then the untrimmed text
                // is set again as the primary clip.
                clipboardManager.setText(copyStr.trim());
                ClipData clipData = ClipData.newPlainText(null, copyStr);
                clipboardManager.setPrimaryClip(clipData);
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the first attempt throws, a second attempt uses only setText; false is returned
            // only when that also fails.
            try {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(copyStr + "");
            } catch (Exception e1) {
                ret = false;
            }
        }
        return ret;
    }

    public static String getImei(Context context, TelephonyManager manager) {
        // Same privacy and caching rules as getImeiFromContext, but reads from the
        // TelephonyManager the caller supplies.
        if (privacyConfig != null && !privacyConfig.isCanUseImei()) {
            PermissionManager.getInstance();
            if (!TaskSdkUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            cachedImei = privacyConfig.getImei();
            if (!isValidImei(cachedImei)) {
                cachedImei = "";
            }
        }
        if (cachedImei != null) {
            return cachedImei;
        }
        PermissionManager.getInstance();
        if (TaskSdkUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                // A null manager throws here and is swallowed, leaving the cache null and the
                // result "".
                cachedImei = Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            } catch (Exception e) {
            }
            if (!isValidImei(cachedImei)) {
                cachedImei = "";
            }
            // After a permitted read the cache is set, valid IMEI or "", so later calls return it
            // directly.
            return cachedImei;
        } else {
            return "";
        }
    }


    public static boolean isAdbEnabled(Context context) {
        try {
            // Any value above 0 counts as enabled; a missing setting falls back to 0 and a failure
            // returns false.
            return Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static TelephonyManager getTelephonyManager(Context context, TelephonyManager tm) {
        // Returns the given manager when present, otherwise fetches the telephony service from the
        // application context.
        return tm != null
                ? tm
                : (TelephonyManager) context.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
    }

    public static String getMobileBaseStationCode(Context context, TelephonyManager tm) {
        // Cell location requires ACCESS_FINE_LOCATION; without it the code is "".
        if (!TaskSdkUtils.checkPermissions(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return "";
        }
        if (tm == null) {
            tm = (TelephonyManager) context.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        }
        if (tm == null) {
            return "";
        }
        try {
            CellLocation cellLocation = tm.getCellLocation();
            int cellId, lac;
            // The phone type decides the cast: CDMA gives base station and network IDs, any other
            // type is read as GSM cell ID and LAC.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                CdmaCellLocation cdma = (CdmaCellLocation) cellLocation;
                cellId = cdma.getBaseStationId();
                lac = cdma.getNetworkId();
            } else {
                GsmCellLocation gsm = (GsmCellLocation) cellLocation;
                cellId = gsm.getCid();
                lac = gsm.getLac();
            }
            // Example: cell ID 12345 and LAC 678 produce "12345-678"; a null cell location or a
            // mismatched cast throws and yields "".
            return cellId + "-" + lac;
        } catch (Exception e) {
        }
        return "";
    }

    public static String getSimOperatorName2(Context context, TelephonyManager tm) {
        try {
            // Any failure, including a null manager, returns "" rather than propagating.
            return getTelephonyManager(context, tm).getSimOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context, TelephonyManager tm) {
        // When the config forbids the IMSI, READ_PHONE_STATE is still required. The cache is then
        // set to "", as the config holds no IMSI of its own.
        if (privacyConfig != null && !privacyConfig.isCanUseImsi()) {
            PermissionManager.getInstance();
            if (!TaskSdkUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            imsi = "";
        }
        // Once a value is cached, including "", the subscriber ID is not read again.
        if (imsi != null) {
            return imsi;
        }
        PermissionManager.getInstance();
        if (TaskSdkUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager manager = getTelephonyManager(context, tm);
                // A null subscriber ID is cached as ""; an exception returns "" and leaves the
                // cache null for a retry.
                imsi = manager.getSubscriberId();
                if (imsi == null) {
                    imsi = "";
                }
                return imsi;
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static final String getProp(String property) {
        try {
            // Runs the getprop command as a child process and reads all of its standard output.
            java.lang.Process process = Runtime.getRuntime().exec("getprop " + property);
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined with no separator, so a single-line property comes back
                    // without its newline and an unset one comes back as "".
                    sb.append(line);
                }
                return sb.toString();
            } finally {
                // The process is destroyed after its output is read or when reading throws, so no
                // child process is left running.
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when starting or reading the process throws an IOException.
        return "";
    }

    /**
     * Builds a subset of the full report's keys with the same helpers, so it fills and reuses the
     * same static caches.
     */
    public static String getBriefDeviceInfoJson(Context context) {
        if (context == null) {
            return "{}";
        }
        try {
            Context applicationContext = context.getApplicationContext();
            TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Service.TELEPHONY_SERVICE);

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("oaId", AccountStore.getInstance().getOaid(applicationContext));
            jsonObject.put("versionCode", TaskSdkUtils.getVersionCode(applicationContext));
            jsonObject.put("versionName", TaskSdkUtils.getVersionName(applicationContext));
            jsonObject.put("hostVersionCode", HostAppUtils.getHostVersionCode(applicationContext));
            jsonObject.put("hostVersionName", HostAppUtils.getVersionName(applicationContext));
            jsonObject.put("cacheOaid", AccountStore.getInstance().getCacheOaId(applicationContext));
            jsonObject.put("imei1", getImei1(applicationContext));
            jsonObject.put("imei2", getImei2(applicationContext));
            jsonObject.put("imei", HostAppUtils.getHostImei(applicationContext));
            jsonObject.put("androidId", getAndroidId(applicationContext));

            jsonObject.put("sysApiVersion", Build.VERSION.SDK_INT + "");
            jsonObject.put("deviceBrand", Build.BRAND);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("netType", TaskSdkUtils.getNetworkType(applicationContext) + "");
            jsonObject.put("developModeFlag", isAdbEnabled(applicationContext) ? 1 : 0);
            jsonObject.put("simOperatorName", getSimOperatorName2(applicationContext, tm));
            jsonObject.put("simState", TaskSdkUtils.getSimState(applicationContext, tm));
            jsonObject.put("deviceHost", Build.HOST + "");
            jsonObject.put("width", TaskSdkUtils.getScreenSize(applicationContext)[0]);
            jsonObject.put("height", TaskSdkUtils.getScreenSize(applicationContext)[1]);
            jsonObject.put("rootFlag", isRooted() ? 1 : 0);
            jsonObject.put("drmId", getDrmId() + "");
            jsonObject.put("simulatorFlag", isSimulator() ? 0 : 1);
            jsonObject.put("mzqId", TaskSdkUtils.getDeviceId(context));
            jsonObject.put("appPackageName", applicationContext.getPackageName() + "");
            return jsonObject.toString();
        } catch (Exception e) {
            // Unlike the full report, any exception here returns "{}" straight from the catch
            // block.
            return "{}";
        }
    }
}
