/*
 * Parses a JSON object of purchase popup settings into a plain config whose public fields callers
 * read directly, with fromJson as the builder.
 */
package ad.feed.model;

import org.json.JSONObject;

/**
 * 购买弹窗常用信息
 */
public class BuyPopupConfig {
    public boolean enabled;
    public int showEntry;
    public int showToast;

    public String ruleDoc;
    public int remindTime;
    public String noAdauthPic;
    public String noAdauthPicNight;
    public int showFreq;
    public int showTimes;

    public SkinData cmsBanner;

    /** 书是否来自阅文（书的免费信息里 bookData.is_yuewen） */
    public boolean isYuewen;

    /**
     * Returns null for a null object; absent keys fall back to optInt's 0 and optString's empty
     * string, so a partial object still yields a config.
     */
    public static BuyPopupConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BuyPopupConfig config = new BuyPopupConfig();
        config.showEntry = json.optInt("show_entry");
        config.showToast = json.optInt("show_toast");
        // read but not stored
        json.optString("entry_doc");
        json.optString("toast_doc");
        json.optString("buy_doc");

        config.ruleDoc = json.optString("rule_doc");
        config.remindTime = json.optInt("remind_time");
        config.noAdauthPic = json.optString("no_adauth_pic");
        config.noAdauthPicNight = json.optString("no_adauth_pic_night");
        config.showFreq = json.optInt("show_freq");
        config.showTimes = json.optInt("show_times");
        // A missing or non-object cms_banner passes null to SkinData.fromJson, and that method
        // decides what the banner becomes.
        config.cmsBanner = SkinData.fromJson(json.optJSONObject("cms_banner"));

        return config;
    }
}
