package app.novel.reader.util.common.ad.content;

import java.util.List;

import org.json.JSONObject;

import app.novel.ad.video.EncourageInfo;
import app.novel.ad.video.JiliTextData;

/**
 * 广告节点 "content" 的内容：投放方、广告位、应用信息与监测地址（AdInfoItem 解析，
 * NovelUtils 据此填写接口广告会话）。缺少的部分为 null，owner 与 slot 总有值。
 */
public class AdExtra {
    public AdOwner owner;
    public AdSlot slot;
    public AdAppInfo appInfo;
    public AdTracking tracking;
    // 广告落地页、唤起地址与标题
    public String landingUrl;
    public String deeplink;
    public String title;

    public AdExtra(JSONObject content) {
        JSONObject json = content == null ? new JSONObject() : content;
        owner = new AdOwner(json.optJSONObject("owner"));
        slot = new AdSlot(json.optJSONObject("slot"));
        JSONObject app = json.optJSONObject("app_info");
        appInfo = app == null ? null : new AdAppInfo(app);
        JSONObject track = json.optJSONObject("tracking");
        tracking = track == null ? null : new AdTracking(track);
        landingUrl = json.optString("lp_url");
        deeplink = json.optString("deeplink");
        title = json.optString("title");
    }

    // 由广告 bean（AdContent）生成时：通用信息、监测地址、激励信息与视频设置
    public JiliTextData.AdCommon payload;
    public List<JiliTextData.MonitorUrl> showPairs;
    public EncourageInfo videoSize;
    public JiliTextData.Video settings;

    public AdExtra() {
    }
}
