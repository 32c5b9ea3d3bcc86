package com.velnevia.sdk.util;

/**
 * URL配置类
 */
public class UrlConfig {

    // 基础URL
    private static String baseUrl = "https://video.media-host.example/";

    /**
     * 获取基础URL
     * @return 基础URL
     */
    public static String getBaseUrl() {
        return baseUrl;
    }
    
    /**
     * 设置基础URL
     * @param baseUrl 基础URL
     */
    public static void setBaseUrl(String baseUrl) {
        UrlConfig.baseUrl = baseUrl;
    }

    /**
     * 获取降级URL
     * @return 降级URL，当前为空字符串
     */
    public static String getFallbackUrl() {
        return "";
    }
}
