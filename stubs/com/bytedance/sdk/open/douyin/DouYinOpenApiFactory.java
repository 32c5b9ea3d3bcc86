// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.douyin), which can't be had here.
// Only the members this app calls. init records the config; it reports success only for a
// config that carries a client key.
package com.bytedance.sdk.open.douyin;

import android.text.TextUtils;

public class DouYinOpenApiFactory {

    private static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        if (config == null || TextUtils.isEmpty(config.clientKey)) {
            return false;
        }
        sConfig = config;
        return true;
    }
}
