/*
 * Loads the ad configuration once from two bundled asset files into a shared static bean. Plain
 * JSON is parsed first; then a second asset, when non-empty, is decrypted with AesUtils.decrypt2
 * using HttpParamUtils.getAltKey() and parsed. Because it is parsed second, it replaces the plain
 * result.
 */
package com.hz.wzsdk.core.ad;

import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.AssetUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.AdConfigBean;

public class AdConfig {

    /**
     * Stays null unless init finds a non-empty asset. A later successful parse overwrites an
     * earlier one.
     */
    public static AdConfigBean mAdConfigBean;

    private static boolean initialized;


    public static void init() {
        if (initialized) {
            return;
        }
        // Set before any reading, so a failed or empty read is never retried by later calls.
        initialized = true;
        String config = com.hz.sdk.core.utils.AssetUtils.readAsset(XUtil.getContext().getApplicationContext(), "hz_ad_config.json");
        if (!TextUtils.isEmpty(config)) {
            mAdConfigBean = GsonUtils.fromJson(config, AdConfigBean.class);
            HzLog.error4("pgaipcInitAdConfig", "init success");
        }
        String config1 = AssetUtils.readAsset(XUtil.getContext().getApplicationContext(), "hz_ad_config_sign.json");
        if (!TextUtils.isEmpty(config1)) {
            String result = AesUtils.decrypt2(config1, HttpParamUtils.getAltKey());
            HzLog.error4("pgaipcInitAdConfigsign", "init success");
            mAdConfigBean = GsonUtils.fromJson(result, AdConfigBean.class);
            HzLog.error4("pgaipcInitAdConfigsign", "init success");
        }
    }

}
