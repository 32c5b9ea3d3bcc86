// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
// Only the members this app calls. The platform keys are kept in memory; nothing is contacted.
package com.umeng.socialize;

public class PlatformConfig {

    private static volatile String weixinAppId;
    private static volatile String weixinSecret;
    private static volatile String weixinFileProvider;
    private static volatile String qqAppId;
    private static volatile String qqSecret;
    private static volatile String qqFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }

    public static void setQQZone(String appId, String appSecret) {
        qqAppId = appId;
        qqSecret = appSecret;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    /** The WeChat app id the WeChat open SDK is asked with (the callback activity and the requests). */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
