package com.hz.wzsdk.common.hzfinal;

/**
 * Accounts of the third-party content and patch services, as the asset wz_tt_config.json gives
 * them (ContentConfig.init); a service the asset leaves out keeps empty values, and sophixconfig
 * stays null while no patch service is set up, so callers skip the patch set-up then.
 */
public class TTConfigBean {

    private KeyConfig cheerfulearn = new KeyConfig();
    private KeyConfig frenziedearn = new KeyConfig();
    private KeyConfig helpConfig = new KeyConfig();
    private KeyConfig ibxconfig = new KeyConfig();
    private KeyConfig kanNewsConfig = new KeyConfig();
    private KeyConfig kandianconfig = new KeyConfig();
    private KeyConfig novel = new KeyConfig();
    private KeyConfig ywconfig = new KeyConfig();
    private SophixConfig sophixconfig;

    public KeyConfig getCheerfulearn() {
        return cheerfulearn;
    }

    public KeyConfig getFrenziedearn() {
        return frenziedearn;
    }

    public KeyConfig getHelpConfig() {
        return helpConfig;
    }

    public KeyConfig getIbxconfig() {
        return ibxconfig;
    }

    public KeyConfig getKanNewsConfig() {
        return kanNewsConfig;
    }

    public KeyConfig getKandianconfig() {
        return kandianconfig;
    }

    public KeyConfig getNovel() {
        return novel;
    }

    public KeyConfig getYwconfig() {
        return ywconfig;
    }

    public SophixConfig getSophixconfig() {
        return sophixconfig;
    }

    /** Id and secret of one service, under the names its callers use. */
    public static class KeyConfig {
        private String appId = "";
        private String appKey = "";
        private String appSecret = "";
        private String appSid = "";
        private String secretKey = "";
        private String cid = "";
        private String key = "";

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppkey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getAppsecret() {
            return appSecret;
        }

        public String getAppSid() {
            return appSid;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getCid() {
            return cid;
        }

        public String getKey() {
            return key;
        }
    }

    public static class SophixConfig {
        private String idSecret = "";
        private String appSecret = "";
        private String rsaSecret = "";

        public String getIdSecret() {
            return idSecret;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getRsaSecret() {
            return rsaSecret;
        }
    }
}
