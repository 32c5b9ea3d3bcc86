package com.hz.sdk.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.utils.AssetUtils;

import org.json.JSONObject;

/**
 * Values of the local SDK configuration (asset hz_config.json).
 */
public final class ConfigUtils {

    private static final String CONFIG_FILE = "hz_config.json";

    private ConfigUtils() {
    }

    /**
     * The text value of the key, or "" when the key or the file is missing.
     */
    public static String getString(Context context, String key) {
        String content = AssetUtils.readAsset(context, CONFIG_FILE);
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            return new JSONObject(content).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
