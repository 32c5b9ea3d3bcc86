/*
 * Shared constants for the ad package, grouped into nested interfaces by use: platform tags, slot
 * types, request keys, SharedPreferences names and reporting event names, plus top-level levels,
 * app keys and JSON file names. Fields declared in an interface are implicitly public, static and
 * final, so the explicit modifiers on some of them change nothing.
 */
package com.hz.ad.sdk;

public class AdConstants {
    /**
     * Levels run consecutively from 1 to 4, so numeric comparison orders them LEVEL_1 lowest
     * through LEVEL_4 highest.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    /**
     * App keys are opaque literals and must be copied character for character when changed.
     */
    public static final String APP_KEY_1 = "928597130v96975l8r8070424383579r066";
    public static final String APP_KEY_2 = "69498278b28011e9a9289828a6072A01";
    public static final String APP_KEY_3 = "875328b28011e9a9289828a6POK3452";
    public static final String APP_KEY_4 = "587418b28011e9a9289828a607PO589";
    public static final String APP_KEY_5 = "P852147b28011e9a9289828aPKIUS258";
    public static final String APP_KEY_6 = "458988b28011e9a9289828a607ACFD9";
    public static final String APP_KEY_7 = "85476P8b28011e9a9289828a6AEWS89";
    public static final String APP_KEY_8 = "7598278b28011e9a9289828a6072V81";
    public static final String QUICK_APP_KEY = "f9fd9fff-7fff-149a-aa67-ec7cd7769467com.fxsz.hsbya.quick";

    /**
     * Every file name carries the hz_ prefix and a .json extension; lookups by name depend on this
     * exact spelling.
     */
    public static final String STRATEGY_FILE_NAME = "hz_strategy.json";
    public static final String CONFIG_FILE_NAME = "hz_config.json";
    public static final String AD_FILE_NAME = "hz_ad.json";
    public static final String AD_SERVING_FILE_NAME = "hz_ad_serving.json";
    public static final String PUSH_FILE_NAME = "hz_push.json";
    public static final String ANALYSIS_FILE_NAME = "hz_analysis.json";
    public static final String COMMON_CONFIG_FILE_NAME = "hz_commoncfg.json";


    /**聚合*/
    public interface AdPlatforms{
        /**
         * Platform tags are short lowercase strings matched as plain text, so case must agree
         * exactly.
         */
        public static final String TT = "tt";
        public static final String GDT = "gdt";
        public static final String SIGMOB = "sigmob";
        public static final String BD = "bd";
        public static final String KS = "ks";
    }


    /*广告位类型*/
    public interface AdSlotTypes {
        /**
         * Slot types mix camelCase with all-lowercase (drawvideo), so callers should use these
         * constants rather than retyped text.
         */
        public static final String BANNER = "banner";
        public static final String REWARDED_VIDEO = "rewardedVideo";
        public static final String INTERSTITIAL = "interstitial";
        public static final String SPLASH = "splash";
        public static final String NATIVE_EXPRESS = "nativeExpress";
        public static final String DRAW_VIDEO = "drawvideo";
        public static final String FULL_VIDEO = "fullVideo";//全屏视频
        public static final String NOVEL_VIDEO = "novelVideo";
    }



    public interface AdRequestKeys{
        String REQUEST_NUM = "request_num";
        String AD_WIDTH = "ad_width";
        String AD_HEIGHT = "ad_height";
    }

    /**
     * 广告存储
     */
    public interface SpKeys {
        String SP_NAME = "SP_NAME_PLACE_AD";
        String SP_KEY_STRATEGY = "SP_APP_STRATEGY";
        String SP_KEY_BASE_CONFIG = "HZ_AD_BASE_CONFIG";
        /**
         * Holds the same string as SP_KEY_BASE_CONFIG, so both constants address one stored entry.
         */
        String SP_KEY_BASE_CONFIG_ALT = "HZ_AD_BASE_CONFIG";
        String AD_CONFIG_KEY = "HZ_AD_CONFIG";
        String PLAT_UID ="plat_uid";
    }

    /**数据上报*/
    public interface StatNodes {
        /**
         * Event names share the HZ_AD_STAT_NODE_ prefix. They cover request, load success or
         * failure, show, click, close, skip, play end and reward.
         */
        String STAT_NODE_REQUEST = "HZ_AD_STAT_NODE_REQUEST";
        String STAT_NODE_PLAY_END = "HZ_AD_STAT_NODE_PLAY_END";// 页面播放完成
        String STAT_NODE_PLAY_REWARD = "HZ_AD_STAT_NODE_PLAY_REWARD";// 发奖成功
        String STAT_NODE_SKIP = "HZ_AD_STAT_NODE_SKIP";// 跳过视频广告
        String STAT_NODE_LOAD_FAIL = "HZ_AD_STAT_NODE_LOAD_FAIL";
        String STAT_NODE_CLICK = "HZ_AD_STAT_NODE_CLICK";
        String STAT_NODE_CLOSE = "HZ_AD_STAT_NODE_CLOSE";// 点击广告关闭按钮
        String STAT_NODE_LOAD_SUCCESS = "HZ_AD_STAT_NODE_LOAD_SUCCESS";
        String STAT_NODE_SHOW = "HZ_AD_STAT_NODE_SHOW";
    }
}
