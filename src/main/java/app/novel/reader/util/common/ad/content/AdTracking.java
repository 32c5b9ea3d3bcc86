package app.novel.reader.util.common.ad.content;

import org.json.JSONObject;

/** 广告监测：监测、点击与展示地址，以及随打点上报的附加 json。 */
public class AdTracking {
    public String monitorUrl;
    public String clickUrl;
    public String showUrl;
    public String extraJson;

    public AdTracking(JSONObject json) {
        monitorUrl = json.optString("monitor_url");
        clickUrl = json.optString("click_url");
        showUrl = json.optString("show_url");
        JSONObject extra = json.optJSONObject("extra");
        extraJson = extra == null ? "" : extra.toString();
    }
}
