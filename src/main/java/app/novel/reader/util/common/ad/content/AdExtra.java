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
        JSONObject videoJson = json.optJSONObject("video");
        video = videoJson == null ? null : new AdVideo(videoJson);
        JSONObject baseJson = json.optJSONObject("base_info");
        baseInfo = baseJson == null ? null : new AdBaseInfo(baseJson);
        JSONObject timeJson = json.optJSONObject("time");
        time = timeJson == null ? null : new AdTime(timeJson);
        JSONObject detailJson = json.optJSONObject("detail");
        detail = detailJson == null ? null : new AdDetail(detailJson);
    }

    // 激励视频广告的内容（RewardAdTask 据此填写会话）：视频、尺寸与类型、投放时段、详情。缺少时为 null。
    public AdVideo video;
    public AdBaseInfo baseInfo;
    public AdTime time;
    public AdDetail detail;

    /** video：视频地址、封面与时长（秒） */
    public static class AdVideo implements java.io.Serializable {
        public String url;
        public String coverUrl;
        public int duration;

        public AdVideo(JSONObject json) {
            url = json.optString("url");
            coverUrl = json.optString("cover_url");
            duration = json.optInt("duration");
        }
    }

    /** base_info：素材宽高与广告类型 */
    public static class AdBaseInfo {
        public int width;
        public int height;
        public int adType;

        public AdBaseInfo(JSONObject json) {
            width = json.optInt("width");
            height = json.optInt("height");
            adType = json.optInt("ad_type");
        }
    }

    /** time：投放起止时间 */
    public static class AdTime {
        public String startTime;
        public String endTime;

        public AdTime(JSONObject json) {
            startTime = json.optString("start_time");
            endTime = json.optString("end_time");
        }
    }

    /** detail：落地页、可跳过秒数、展示时长、描述与自动播放 */
    public static class AdDetail {
        public String landingUrl;
        public int skipSeconds;
        public int showTime;
        public String desc;
        public String autoPlay;

        public AdDetail(JSONObject json) {
            landingUrl = json.optString("lp_url");
            skipSeconds = json.optInt("skip_seconds");
            showTime = json.optInt("show_time");
            desc = json.optString("desc");
            autoPlay = json.optString("auto_play");
        }
    }

    // 由广告 bean（AdContent）生成时：通用信息、监测地址、激励信息与视频设置
    public JiliTextData.AdCommon payload;
    public List<JiliTextData.MonitorUrl> showPairs;
    public EncourageInfo videoSize;
    public JiliTextData.Video settings;

    public AdExtra() {
    }
}
