/*
 * Builds the GroMore mediation configuration and initializes the mediation SDK through a static
 * flag, so only the first completed initialization takes effect. buildConfig gathers segment user
 * info, app identity, the debug flag, the device's Android ID, Pangle options, a privacy config
 * and a local JSON config read from assets with readAsset. initialize() is the public entry point
 * and delegates to initializeOnce. initBanner forwards an Activity to the mediation SDK's banner
 * setup.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import com.hz.sdk.core.token.TokenManager;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.utils.AppInfo;

public class GroMoreSdkHelper {

    /**
     * Set only after GMMediationAdSdk.initialize returns, so an exception leaves it false and a
     * later call tries again. Nothing resets it.
     */
    private static boolean initialized;

    private static void initializeOnce(Context context, String appKey) {
        if (!initialized) {
            GMMediationAdSdk.initialize(context, buildConfig(context, appKey));
            initialized = true;

        }
    }


    /**
     * Creates a new GMAdConfig on every call. Apart from the user id and channel taken from
     * TokenManager, the segment values are fixed literals.
     */
    public static GMAdConfig buildConfig(final Context context, String appId) {

        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        userInfo.setUserId(TokenManager.getAndroidVersion());
        userInfo.setGender("male");
        userInfo.setChannel(TokenManager.getCachedAppKey());
        userInfo.setSubChannel("sub-channel");
        userInfo.setAge(999);
        userInfo.setUserValueGroup("user-value-group");

        /*读取本地配置*/
        JSONObject localConfig = null;
        try {
            // If the asset is missing, readAsset returns "" and JSONException leaves localConfig
            // null. That null is then passed as the custom local config.
            localConfig = new JSONObject(readAsset("gromore_local_config.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(AppUtils.getAppName())
                .setDebug(AppInfo.isDebugBuild(context))
                .setPublisherDid(GroMoreSdkHelper.getAndroidId(context))
                .setOpenAdnTest(false)
                //设置分包定向
                .setConfigUserInfoForSegment(userInfo)
                //设置穿山甲平台sdk的初始化配置
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(new int[]{4, 5})
                        .setNeedClearTaskReset(new String[0])
                        .setIsUseTextureView(true)
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // The privacy config always allows location use.
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public String getDevImei() {
                        return "";
                    }
                })
                .setCustomLocalConfig(localConfig)
                .build();
    }

    /**
     * 读取assets文件夹里的文件
     */
    public static String readAsset(String fileName, Context context) {
        // Lines are appended without separators, so the returned text has no line breaks. On
        // IOException the text read so far is returned, which is an empty string when the file
        // cannot be opened.
        StringBuilder formatJson = new StringBuilder();
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                formatJson.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return formatJson.toString();
    }

    /**
     * 获取传入的Context的AndroidId
     */
    public static String getAndroidId(Context context) {
        // Returns null when the lookup throws, because the exception is only printed.
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Repeated calls after the first completed initialization do nothing.
     */
    public static void initialize(Context context, String appKey) {
        GroMoreSdkHelper.initializeOnce(context, appKey);
    }

    /**
     * Does not check the initialized flag before handing the Activity to the mediation SDK.
     */
    public static void initBanner(Activity activity) {
        GMMediationAdSdk.initUnityForBanner(activity);
    }




}
