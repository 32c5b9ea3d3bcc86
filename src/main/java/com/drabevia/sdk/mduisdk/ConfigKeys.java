package com.drabevia.sdk.mduisdk;

/** Intent extras and stored keys of the SDK. The cid/cuid keys are written once under two names. */
public class ConfigKeys {

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    public static final String CID_KEY = "md_cid";
    public static final String cidKey = CID_KEY;
    public static final String CUID_KEY = "md_cuid";
    public static final String cuidKey = CUID_KEY;
    public static final String APP_KEY = "md_app_key";
    public static final String clientIdKey = "md_client_id";
    public static final String WECHAT_APP_ID_KEY = "md_wechat_app_id";

    public static final String KEY_TODAY_DATE = "md_today_date";
    public static final String KEY_REDIRECT_URLS = "md_redirect_urls";
    public static final String DATE_KEY = "md_cpa_date";
    public static final String COUNT_KEY = "md_cpa_count";
    public static final String submitKey = "md_submit_key";

    /** Page addresses the registration answers with. */
    public static final String settingsUrlKey = "md_settings_url";
    public static final String newsUrlKey = "md_news_url";
    public static final String extraUrlKey = "md_extra_url";
    public static final String posAdUrlPrefix = "md_pos_ad_url_";
}
