/*
 * Keeps one push token shared across apps and collects device and SDK parameters for the rest of
 * the SDK. The token has four copies: the in-memory field, a preference store, a file under
 * external storage, and each package's content provider. setToken writes all four, writeTokenToSp
 * only the preferences and memory, and saveToken only the own provider. getTokenOrRefresh and
 * refreshToken queue lookups on the serial executor that fill the memory field from those copies
 * in different orders. Most other members only hold SDK-wide settings in static fields or pass
 * straight through to helper classes.
 */
package com.hz.sdk.core.token;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.identifier.IdentifierHelper;
import com.hz.sdk.core.provider.UserToken;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.StatusBarUtils2;
import com.hz.sdk.core.utils.StringHelper;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.sdk.core.utils.NetworkUtils;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.DeviceIdHelper;
import com.hz.sdk.core.utils.ImeiUtils;
import com.hz.sdk.core.utils.LocaleUtils;
import com.hz.sdk.core.utils.SdkConfigUtils;
import com.hz.sdk.core.utils.ScreenUtils2;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.WifiUtils;
import com.hz.sdk.core.utils.DeviceUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TokenManager {
    /**
     * Both paths are relative to the external storage root; AppInfo.isDebugBuild picks the debug
     * or release file, so debug and release builds keep separate tokens, as with the provider
     * paths /user_debug and /user.
     */
    private static final String TOKEN_DEBUG_FILE = "sys/hz/token_debug.dat";
    private static final String TOKEN_RELEASE_FILE = "sys/hz/token_release.dat";
    public static final String PARAMETER_TAG = "HZParameter";

    private static String appSha1;
    private static int sdkChannel = 0;
    private static String cachedDeviceId = "";
    /**
     * Current token, with "" meaning not loaded yet; readers get whatever value is here when they
     * read it, since loading happens on the serial executor.
     */
    public static String token = "";
    /**
     * Holds the OAID, or the app key when the OAID was empty; see getCachedAppKey.
     */
    private static String cachedOaid = "";
    private static String channelId = "";
    private static int platformType;
    /**
     * Zero means never set, in which case getNetworkCodeOrDefault falls back to the app's version
     * code.
     */
    private static int networkCode;
    private static int provideType;
    /**
     * Filled later by the listener that fetchHmsOpenId registers, and only with a non-empty value.
     */
    public static String hmsOpenId = "";
    private static String cachedUdid = "";

    /**
     * Writes only the own content provider; the file, preferences and memory field are left as
     * they are.
     */
    static void saveToken(String token) {
        writeTokenToProvider(token);
    }

    public static boolean isCharging(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver, registerReceiver only returns the last sticky battery broadcast
        // and registers nothing, so nothing has to be unregistered.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        //是否在充电
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return status == BatteryManager.BATTERY_PLUGGED_AC
                || status == BatteryManager.BATTERY_PLUGGED_USB
                || status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }

    public static float getPowerRatio() {
        return ScreenUtils2.getScreenDensity();
    }

    private static void writeTokenToProvider(String token) {
        try {
            ContentResolver resolver = SdkCore.getContext().getContentResolver();
            String authority = "content://com.wz.base.provider." + SdkCore.getContext().getPackageName();
            String debug = AppInfo.isDebugBuild(SdkCore.getContext()) ? "/user_debug" : "/user";
            String uriString = authority + debug;
            Uri uri = Uri.parse(uriString);
            ContentValues values = new ContentValues();
            values.put("token", token);
            // tokenTime is the key readers sort by: the newest tokenTime wins across packages.
            values.put("tokenTime", System.currentTimeMillis());
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceId() {
        return DeviceIdHelper.getDeviceIdType();
    }

    /**
     * Empty tokens are ignored, and a token equal to the in-memory one returns at once so repeated
     * calls don't rewrite every store. It is synchronized on the class, as is writeTokenFile, so
     * their writes to the token file don't interleave.
     */
    public synchronized static void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (token.equals(TokenManager.token)) {
                return;
            }
            try {
                FileUtils2.writeString(new File(Environment.getExternalStorageDirectory(), AppInfo.isDebugBuild(SdkCore.getContext()) ? TOKEN_DEBUG_FILE : TOKEN_RELEASE_FILE), token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            writeTokenToProvider(token);
            // Same store and keys that writeTokenToSp writes and getTokenOrRefresh, refreshToken
            // and getTokenTime read.
            ConfigStore.getStore("umeng_wz_push", 2).putString("umeng_wz_push_token", token);
            ConfigStore.getStore("umeng_wz_push", 2).putLong("token_time", System.currentTimeMillis());
            // The memory field is set last, after the file, provider and preferences writes.
            TokenManager.token = token;
        }
    }


    static String getTokenFromProviders() {
        return findLatestTokenFromProviders();
    }

    public static int getSdkStatus() {
        return StatusBarUtils2.getStatusBarHeight();
    }

    public static String getSpDeviceIdPlain() {
        return DeviceIdHelper.getSpDeviceId();
    }


    public static String getBaseUrl() {
        return SdkCore.getBaseUrl();
    }

    public static int getBatteryLevel(Context context) {
        int level;
        // On API 21 and later the percentage comes directly from BatteryManager; older versions
        // compute it from the sticky broadcast's level and scale.
        if (Build.VERSION.SDK_INT >= 21) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int batteryLevel = -1;
            if (intent != null) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            }
            int scale = -1;
            if (intent != null) {
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            }

            // The cast truncates toward zero: level 45 with scale 100 gives 45; level 2 with scale
            // 3 gives 66.6, stored as 66.
            level = (int) (((double) batteryLevel / scale) * 100.0);
        }

        return level;
    }

    /** Battery temperature in whole degrees Celsius, from the battery broadcast; -1 when unknown. */
    public static int getBatteryTemperature(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return -1;
        }
        // The extra is in tenths of a degree, and integer division truncates: 312 gives 31. The
        // -10 default turns a missing extra into -1, the same as a null broadcast.
        int tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -10);
        return tenths / 10;
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }

    /** The device details the SDK collects, as JSON. */
    public static String getDeviceDetails(Context context) {
        return new org.json.JSONObject(com.hz.sdk.core.utils.DeviceInfoCollector.collectDeviceInfo()).toString();
    }

    public static int getConfigVersion() {
        return SdkConfigUtils.getInstance().getConfigVersion();
    }

    public static String getOperatorName(Context context) {
        return DeviceIdHelper.getWifiBssid(context);
    }

    public static String getSerialNumberSafe(Context context) {
        return StringHelper.normalize(AppInfo.getSerialValue(context));
    }

    public static int getScreenRotation(Context context) {
        return ScreenUtils2.getRotation(context);
    }

    public static void setNetworkCode(int networkCode) {
        TokenManager.networkCode = networkCode;
    }

    /**
     * Walks every package from AppInfo.getTokenProviderPackages, gathers each non-empty token with
     * its time, and returns the one with the largest tokenTime. An empty package list returns ""
     * without any query.
     */
    private static String findLatestTokenFromProviders() {
        List<String> packageNames = AppInfo.getTokenProviderPackages(SdkCore.getContext());
        if (packageNames.isEmpty()) {
            return "";
        }

        ContentResolver contentResolver = SdkCore.getContext().getContentResolver();
        List<UserToken> tokens = new ArrayList<>();
        String token = "";

        PackageManager packageManager = SdkCore.getContext().getPackageManager();
        for (String packageName : packageNames) {
            try {
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                Intent intent = new Intent();
                // A package counts only if it declares com.hz.sdk.core.provider.TransActivity;
                // resolveActivity returning null skips it before its provider is queried.
                intent.setClassName(packageName, "com.hz.sdk.core.provider.TransActivity");
                ResolveInfo resolve = packageManager.resolveActivity(intent, 0);
                if (resolve == null) {
                    continue;
                }
                String authority = "content://com.wz.base.provider." + packageName;
                String debug = AppInfo.isDebugBuild(SdkCore.getContext()) ? "/user_debug" : "/user";
                String uriString = authority + debug;
                Uri contentUri = Uri.parse(uriString);
                String[] columns = {"token", "tokenTime"};
                // A null cursor or any provider error ends in the catch below, which skips just
                // that package and goes on to the next.
                Cursor query = contentResolver.query(contentUri, columns, null, null, null);
                try {
                    while (query.moveToNext()) {
                        token = query.getString(0);
                        long tokenTime = query.getLong(1);
                        if (!TextUtils.isEmpty(token)) {
                            HzLog.debug2("getToken from " + packageName + " provider  ===> mToken : " + token
                                    + ", tokenTime: " + tokenTime);
                            tokens.add(new UserToken(token, tokenTime));
                        }
                    }
                } finally {
                    query.close();
                }
            } catch (Exception e) {
                // Cleared so a value read from a failing package can't be returned as the fallback
                // when no token is collected.
                token = "";
                continue;
            }
        }

        // The comparator compares o2 to o1, giving descending order: times 1000 and 2000 sort as
        // 2000 then 1000, so index 0 is the newest.
        if (tokens.size() > 1) {
            // Newest token first
            Collections.sort(tokens, new Comparator<UserToken>() {
                @Override
                public int compare(UserToken o1, UserToken o2) {
                    try {
                        return Long.valueOf(o2.getTokenTime()).compareTo(o1.getTokenTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
            token = tokens.get(0).getToken();
        } else if (tokens.size() == 1) {
            token = tokens.get(0).getToken();
        }

        return token;
    }

    public static int getAppVersionCode(Context context) {
        return AppInfo.getVersionCode(context);
    }

    public static String getImei(Context context) {
        return DeviceIdHelper.getImeiOrDefault(context);
    }

    public static void setSdkChannel(int type) {
        sdkChannel = type;
    }

    /**
     * Returns the in-memory token at once. When it is empty, queues a lookup and returns "" this
     * time; a later call sees what the lookup stored.
     */
    public static String getTokenOrRefresh() {
        if (TextUtils.isEmpty(token)) {
            AppExecutors.getInstance().executeSerial(new Runnable() {
                @Override
                public void run() {
                    // With native disabled only the preferences are read, and only if another
                    // queued task has not filled the token meanwhile; several calls made before
                    // the first task runs each queue their own task.
                    if (!SdkCore.nativeEnabled) {
                        if (!TextUtils.isEmpty(token)) return;
                        token = ConfigStore.getStore("umeng_wz_push", 2).getString("umeng_wz_push_token", "");
                        return;
                    }
                    // Native path order: preferences first, then the providers of all packages,
                    // then the token file.
                    token = ConfigStore.getStore("umeng_wz_push", 2).getString("umeng_wz_push_token", "");
                    HzLog.debug2("=== getToken form sp  ===> token : " + token);
                    if (TextUtils.isEmpty(token)) {
                        token = TokenManager.getTokenFromProviders();
                        HzLog.debug2("=== getToken form provider  ===> token : " + token);
                    } else {
                        // A token found in preferences is copied to the own provider and the token
                        // file, so other packages and later provider or file lookups find it.
                        TokenManager.saveToken(token);
                        TokenManager.writeTokenFile(token);
                    }
                    if (TextUtils.isEmpty(token)) {
                        try {
                            String fileToken = FileUtils2.readString(new File(Environment.getExternalStorageDirectory(), AppInfo.isDebugBuild(SdkCore.getContext()) ? TOKEN_DEBUG_FILE : TOKEN_RELEASE_FILE));
                            if (!TextUtils.isEmpty(fileToken)) {
                                // The memory token is still empty here, so writeTokenToSp's
                                // equality check passes and the file token reaches preferences and
                                // memory before the own provider.
                                TokenManager.writeTokenToSp(fileToken);
                                TokenManager.saveToken(fileToken);
                            }
                            // Assigned even when empty, leaving the token unloaded so the next
                            // getTokenOrRefresh call queues another lookup.
                            token = fileToken;
                        } catch (Exception e) {
                            e.printStackTrace();
                            token = "";
                        }
                        HzLog.debug2("=== getToken form file  ===> token : " + token);
                    }
                }
            });
        }

        return token;
    }

    public static int getDeviceStatus(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }

    /**
     * Returns the cached id if there is one; otherwise it starts an asynchronous request on the
     * main thread, posting it there when called from another thread, and returns "". Each call
     * made before a non-empty result arrives starts another request.
     */
    public static String fetchHmsOpenId(Context context) {
        if (!TextUtils.isEmpty(TokenManager.hmsOpenId)) return TokenManager.hmsOpenId;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Main.getHMSOpenAnmsID(context, new Listener() {
                @Override
                public void handler(String value) {
                    if (!TextUtils.isEmpty(value)) {
                        TokenManager.hmsOpenId = value;
                    }
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String value) {
                            if (!TextUtils.isEmpty(value)) {
                                TokenManager.hmsOpenId = value;
                            }
                        }
                    });
                }
            });
        }
        return "";
    }

    public static String getAppSecret() {
        return SdkConfigUtils.getInstance().getAppSecret();
    }


    public synchronized static void setIconType(String sp) {
        ConfigStore.getDefaultStore().putString("hz_icon_type", sp);
    }

    public static Locale getLocale(Context context) {
        return LocaleUtils.getLocale(context);
    }

    public static String getDeviceUuid(Context context) {
        return DeviceIdHelper.getDeviceUuid(context);
    }

    /**
     * A channel id from setChannelId takes precedence; while it is empty, AppInfo supplies the
     * value.
     */
    public static String getDeviceIdentifier() {
        if (TextUtils.isEmpty(channelId)) {
            return AppInfo.getDeviceIdentifier(SdkCore.getContext());
        }

        return channelId;
    }

    public static String getDeviceModelName() {
        return DeviceUtils2.getReleaseVersion();
    }

    /**
     * Only a non-empty id is cached, so an empty result is retried on the next call. Any Throwable
     * returns the current cache, which may be "".
     */
    public static String getCachedDeviceId() {
        if (!TextUtils.isEmpty(cachedDeviceId)) return cachedDeviceId;
        try {
            String deviceId = IdentifierHelper.getDeviceId(SdkCore.getContext());
            if (!TextUtils.isEmpty(deviceId)) cachedDeviceId = deviceId;
        } catch (Throwable e) {
            return cachedDeviceId;
        }
        return cachedDeviceId;
    }

    /**
     * Read lazily from the hz_parameter store, with the literal "APP_SHA1" as default; once memory
     * holds a non-empty value the store is no longer read.
     */
    public static String getAppSha1() {
        if (TextUtils.isEmpty(appSha1)) {
            appSha1 = ConfigStore.getStore("hz_parameter").getString("app_sha1", "APP_SHA1");
        }
        return appSha1;
    }

    /** The app's signature SHA1, as {@link #getAppSha1()}. */
    public static String getAppSignature() {
        return getAppSha1();
    }

    public static int getProvideType() {
        return provideType;
    }

    public static String getModel() {
        return DeviceUtils2.getModel();
    }

    /**
     * Returns "" without permission or without IMEI 1, so callers never have to check for a
     * missing value.
     */
    public static String getSafeValue(Context context) {
        if (!AppInfo.isPermissionGranted(context)) return "";
        if (TextUtils.isEmpty(ImeiUtils.getImei1(context))) return "";
        return ImeiUtils.getImei1(context);
    }

    public static void setPlatformType(int type) {
        platformType = type;
    }

    public static int getSdkInt() {
        return DeviceUtils2.getSdkInt();
    }

    /** The Android API level, e.g. 33. */
    public static int getOsVersionCode() {
        return DeviceUtils2.getSdkInt();
    }

    public static String getSafeWifiSsid(Context context) {
        if (!AppInfo.isPermissionGranted(context)) return "";
        if (TextUtils.isEmpty(WifiUtils.getSsid(context))) return "";
        return WifiUtils.getSsid(context);
    }

    /**
     * Reads the hz_config.json asset. If no app key is set yet, a channel id from manifest
     * meta-data "channelID", else JSON "channelId", becomes the app key. Then the JSON "sha1" is
     * kept in memory and in hz_parameter. Each missing piece throws and is only logged, which
     * skips every later step: empty content sets neither value.
     */
    public static void initConfig() {
        try {
            String content = AssetUtils.readAsset(SdkCore.getContext(), "hz_config.json");
            if (TextUtils.isEmpty(content)) throw new Throwable("hz_config.json file, content is null");
            JSONObject object = new JSONObject(content);
            String appKey = SdkCore.getAppKey();
            if (TextUtils.isEmpty(appKey)) {
                String channelId = AppInfo.getMetaData(SdkCore.getContext(), "channelID");
                if (TextUtils.isEmpty(channelId)) channelId = object.optString("channelId", "");
                if (TextUtils.isEmpty(channelId)) throw new Throwable("channel id is null");
                SdkCore.setAppKey(channelId);
            }

            // With "sha1" missing this sets memory to "" before throwing, so getAppSha1 falls back
            // to whatever the store already held.
            appSha1 = object.optString("sha1", "");
            if (TextUtils.isEmpty(appSha1)) throw new Throwable("app sha1 is null");
            ConfigStore.getStore("hz_parameter").putString("app_sha1", appSha1);
        } catch (Throwable e) {
            HzLog.error3("[Parameter] set channel id fail", e);
        }
    }

    /**
     * Same caching rule as getCachedDeviceId: only non-empty values are kept, and failures return
     * the current cache.
     */
    public static String getCachedUdid() {
        if (!TextUtils.isEmpty(cachedUdid)) return cachedUdid;
        try {
            String udid = IdentifierHelper.getUdid(SdkCore.getContext());
            if (!TextUtils.isEmpty(udid)) cachedUdid = udid;
        } catch (Throwable e) {
            return cachedUdid;
        }
        return cachedUdid;
    }

    public static String getChannelIdFromMeta(Context context) {
        return AppInfo.getChannelFromMeta(context);
    }

    /**
     * Codes: 2G 1, 3G 2, 4G 3, 5G 4, Wi-Fi 5, Ethernet 6, none 8; any other type, such as unknown,
     * gives 7. A 5G connection gives 4, not the next number after Wi-Fi.
     */
    public static int getNetworkTypeCode(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        switch (networkType) {
            case NETWORK_WIFI:
                return 5;
            case NETWORK_4G:
                return 3;
            case NETWORK_3G:
                return 2;
            case NETWORK_2G:
                return 1;
            case NETWORK_ETHERNET:
                return 6;
            case NETWORK_5G:
                return 4;
            case NETWORK_NO:
                return 8;
            default:
                return 7;
        }
    }

    public static void persistChannelId(String channelId) {
        // The value is stored with SdkCore.setBaseUrl, which is what getBaseUrl returns
        // afterwards.
        SdkCore.setBaseUrl(channelId);
    }

    public static String getIconType() {
        return ConfigStore.getDefaultStore().getString("hz_icon_type", "");
    }

    public static String getRomVersion() {
        return DeviceUtils2.getRomVersion();
    }

    public static String getDeviceBrand() {
        return DeviceIdHelper.getBrand();
    }

    /**
     * Prefers the OAID. If it is empty, the app key is cached instead, and later calls return it
     * without asking for the OAID again. A Throwable returns the app key without caching it.
     */
    public static String getCachedAppKey() {
        if (!TextUtils.isEmpty(cachedOaid)) return cachedOaid;
        try {
            String oaid = IdentifierHelper.getOaid(SdkCore.getContext());
            if (!TextUtils.isEmpty(oaid)) cachedOaid = oaid;
            else cachedOaid = SdkCore.getAppKey();
        } catch (Throwable e) {
            return SdkCore.getAppKey();
        }
        return cachedOaid;
    }

    public static String getPlatUid() {
        return ConfigStore.getStore("hz_parameter").getString("plat_uid", "");
    }

    public static void setChannelId(String channel) {
        channelId = channel;
    }

    public static String getDeviceName() {
        return DeviceIdHelper.getDeviceName();
    }

    /**
     * Synchronized with setToken so the two never write the token file at the same time.
     */
    public synchronized static void writeTokenFile(String token) {
        try {
            FileUtils2.writeString(new File(Environment.getExternalStorageDirectory(), AppInfo.isDebugBuild(SdkCore.getContext()) ? TOKEN_DEBUG_FILE : TOKEN_RELEASE_FILE), token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getTokenOrRefresh it always queues a lookup and checks providers first, then
     * preferences, then the file. An exception from the preference or file step skips the steps
     * after it.
     */
    public static void refreshToken() {
        AppExecutors.getInstance().executeSerial(new Runnable() {
            @Override
            public void run() {
                String token = "";
                try {
                    token = TokenManager.getTokenFromProviders();
                    HzLog.debug2("=== refreshToken form provider  ===> token : " + token);
                    if (TextUtils.isEmpty(token)) {
                        token = ConfigStore.getStore("umeng_wz_push", 2).getString("umeng_wz_push_token", "");
                        HzLog.debug2("=== refreshToken form sp  ===> token : " + token);
                    }

                    if (TextUtils.isEmpty(token)) {
                        token = FileUtils2.readString(new File(Environment.getExternalStorageDirectory(), AppInfo.isDebugBuild(SdkCore.getContext()) ? TOKEN_DEBUG_FILE : TOKEN_RELEASE_FILE));
                        HzLog.debug2("=== refreshToken from file : " + token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty result leaves the current token and all stores untouched; otherwise
                // setToken rewrites every copy unless the value equals the in-memory token.
                if (!TextUtils.isEmpty(token)) {
                    TokenManager.setToken(token);
                    TokenManager.token = token;
                }
            }
        });
    }

    public static int getPlatformType() {
        return platformType;
    }

    public static String getSimCountry(Context context) {
        return DeviceIdHelper.getImei(context);
    }

    public static void setProvideType(int type) {
        provideType = type;
    }

    public static String getWifiMac(Context context) {
        // Without permission it returns "" before WifiUtils is called at all.
        if (!AppInfo.isPermissionGranted(context)) return "";
        return WifiUtils.getMacAddress(context);
    }

    public static int getSdkChannel() {
        return sdkChannel;
    }

    public static String getSafeDeviceId(Context context) {
        if (!AppInfo.isPermissionGranted(context)) return "";
        if (TextUtils.isEmpty(ImeiUtils.getImei2(context))) return "";
        return ImeiUtils.getImei2(context);
    }

    public static String getPlatformInfo(Context context) {
        return AppInfo.getPlatformInfo(context);
    }

    public static String getSerialNumber(Context context) {
        return AppInfo.getDeviceIdentifier(context);
    }

    public static int getSignalStrength(Context context) {
        return ScreenUtils2.getRealScreenWidth(context);
    }

    public static String getSafeAppSha1Value(Context context) {
        if (!AppInfo.isPermissionGranted(context)) return "";
        if (TextUtils.isEmpty(WifiUtils.getBssid(context))) return "";
        return WifiUtils.getBssid(context);
    }

    public static String getAndroidVersion() {
        return DeviceIdHelper.getAndroidId();
    }

    public static String getOsVersion() {
        return DeviceIdHelper.getSerialNumber();
    }

    public synchronized static void setRiskType(String sp) {
        // Read back by getRiskType, which gives "" when nothing was stored.
        ConfigStore.getDefaultStore().putString("hz_risk_type", sp);
    }

    public static String isDebugMode() {
        return SdkConfigUtils.getInstance().getEnvironment();
    }

    public static String getHardwareInfo(Context context) {
        return DeviceIdHelper.getSerialNumber(context);
    }

    public static String getCleanWifiSsid(Context context) {
        String ssid = DeviceIdHelper.getWifiSsid(context);
        // Android reports "<unknown ssid>" when the name is unavailable; that becomes "". A quoted
        // name such as "\"Home\"" has its quotes stripped to give Home.
        if ("<unknown ssid>".equals(ssid)) ssid = "";
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\""))
            ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }

    public static int getBatteryLevelSafe(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }

    public static int getNetworkCodeOrDefault() {
        // Zero, the unset value, falls back to the app's version code; any value from
        // setNetworkCode wins.
        if (networkCode == 0) return AppInfo.getVersionCode(SdkCore.getContext());
        return networkCode;
    }

    public static String getOaid() {
        return DeviceIdHelper.getOaid();
    }

    public static String getSimSerial(Context context) {
        return DeviceIdHelper.getHashedDeviceId(context);
    }

    public static int getDisplayDensity(Context context) {
        return WifiUtils.getSignalLevel(context);
    }

    public static void setPlatUid(String uid) {
        // Same hz_parameter store that holds app_sha1; getPlatUid returns "" until this has run.
        ConfigStore.getStore("hz_parameter").putString("plat_uid", uid);
    }

    public static long getTokenTime() {
        // 0 when no token was ever stored; setToken and writeTokenToSp update it with each new
        // token.
        return ConfigStore.getStore("umeng_wz_push", 2).getLong("token_time", 0L);
    }

    /**
     * Keeps the token in memory and prefs only (no token file, no provider).
     */
    public static void cacheToken(String token) {
        writeTokenToSp(token);
    }

    /**
     * Same empty and equality rules as setToken, but it touches only preferences and the memory
     * field, and it is not synchronized on the class.
     */
    public static void writeTokenToSp(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (token.equals(TokenManager.token)) {
                return;
            }

            ConfigStore.getStore("umeng_wz_push", 2).putString("umeng_wz_push_token", token);
            ConfigStore.getStore("umeng_wz_push", 2).putLong("token_time", System.currentTimeMillis());
            TokenManager.token = token;
        }
    }

    public static String getRiskType() {
        return ConfigStore.getDefaultStore().getString("hz_risk_type", "");
    }

    public static String getPlatformName() {
        return "Android";
    }

    // ---- Members the SDK entry points call (app id, SDK version, cooperate type, resume hook). ----

    private static int cooperateType;
    private static int sdkVersionCode;
    private static String sdkVersionName = "";

    /**
     * The numeric app id as text, e.g. "10209"; "" before WZSDK.preInit stored it.
     */
    public static String getAppId() {
        return SdkCore.getAppId();
    }

    public static void setCooperateType(int type) {
        cooperateType = type;
    }

    public static int getCooperateType() {
        return cooperateType;
    }

    public static void setVersionCode(int versionCode) {
        sdkVersionCode = versionCode;
    }

    public static int getVersionCode() {
        return sdkVersionCode;
    }

    public static void setVersionName(String versionName) {
        // Null is stored as "", so getVersionName never returns null.
        sdkVersionName = versionName == null ? "" : versionName;
    }

    public static String getVersionName() {
        return sdkVersionName;
    }

    /**
     * Called on every activity resume: reloads the token, as another app may have written a newer
     * one to its provider meanwhile.
     */
    public static void refreshOnResume() {
        // Queues a refreshToken lookup; the current token stays as it is until that task finds a
        // non-empty one.
        refreshToken();
    }
}
