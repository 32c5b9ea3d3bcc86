/*
 * Lazily parses wz_static_config.json from assets into a StaticConfig held by a singleton;
 * getStaticConfig reads the file on first use and then returns the cached object.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.wzsdk.core.entity.config.StaticConfig;

/**
 * 静态配置管理类
 */
public class StaticConfigManager {

    private StaticConfig staticConfig;




    /**
     * 获取单例实例
     */
    public static StaticConfigManager getInstance() {
        return StaticConfigManagerHolder.instance;
    }

    private StaticConfigManager() {
    }

    /**
     * 获取静态配置
     */
    public StaticConfig getStaticConfig() {
        if (staticConfig == null) {
            // If the asset is missing or empty, the field stays null, so every later call reads
            // the file again.
            loadConfig();
        }
        return staticConfig;
    }

    /**
     * 从assets加载配置
     */
    public void loadConfig() {

        String wzStaticConfig = ResourceUtils.getFileFromAssets("wz_static_config.json");

        if (TextUtils.isEmpty(wzStaticConfig)) {
            return;
        }

        // Each explicit call replaces the cached config.
        staticConfig = JsonUtil.fromJson(wzStaticConfig, StaticConfig.class);
    }

    // 通过内部类持有单例实例
    private static class StaticConfigManagerHolder {
        private static final StaticConfigManager instance = new StaticConfigManager();
    }
}
