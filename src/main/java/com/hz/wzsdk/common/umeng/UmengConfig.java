package com.hz.wzsdk.common.umeng;

/**
 * Umeng and share platform accounts, read by Gson from the asset wz_umeng_cfg.json (or its
 * encrypted twin wz_umeng_cfg_sign.json).
 */
public class UmengConfig {

    /** Umeng app key. */
    public String appId;
    /** Umeng secret (also the one-click login secret). */
    public String appSecret;

    public Platform wechat;
    public Platform qq;
    public Platform alipay;

    public static class Platform {
        public String appId;
        public String appSecret;
        /** Alipay partner id. */
        public String pid;
    }
}
