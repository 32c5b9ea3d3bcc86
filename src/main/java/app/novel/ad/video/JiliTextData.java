package app.novel.ad.video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

import ad.feed.model.AdInfoItem;
import app.data.json.JsonAnnotations.JsonField;

/**
 * 激励广告内容（AdContent）的各个节点：监测地址、通用信息、视频设置。
 */
public class JiliTextData {

    /** 监测地址、通用信息与视频设置（对应 ad_monitor_url、ad_common、video 三个节点） */
    public List<MonitorUrl> adMonitorUrls;
    public AdCommon adCommon;
    public Video video;

    public JiliTextData() {
    }

    /** 由激励广告接口返回的 data 节点建出；缺的节点留空 */
    public JiliTextData(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray monitors = json.optJSONArray("ad_monitor_url");
        if (monitors != null) {
            adMonitorUrls = new ArrayList<>(monitors.length());
            for (int i = 0; i < monitors.length(); i++) {
                JSONObject item = monitors.optJSONObject(i);
                if (item != null) {
                    MonitorUrl url = new MonitorUrl();
                    url.showUrl = item.optString("show_url");
                    url.clickUrl = item.optString("click_url");
                    adMonitorUrls.add(url);
                }
            }
        }
        JSONObject common = json.optJSONObject("ad_common");
        if (common != null) {
            adCommon = new AdCommon();
            adCommon.title = common.optString("title");
            adCommon.name = common.optString("name");
            adCommon.subtitle = common.optString("subtitle");
            adCommon.brand = common.optString("brand");
            adCommon.userImg = common.optString("user_img");
            adCommon.prefetchUpload = common.optInt("prefetch_upload");
            JSONArray operates = common.optJSONArray("operates");
            if (operates != null) {
                adCommon.operates = new ArrayList<>(operates.length());
                for (int i = 0; i < operates.length(); i++) {
                    JSONObject item = operates.optJSONObject(i);
                    if (item != null) {
                        adCommon.operates.add(new Gson().fromJson(item.toString(), AdInfoItem.AdOperate.class));
                    }
                }
            }
        }
        JSONObject videoJson = json.optJSONObject("video");
        if (videoJson != null) {
            video = new Video();
            video.styleCode = videoJson.optInt("style_code");
            video.text = videoJson.optString("text");
        }
    }

    /** 旧格式：同样的节点；data 为空时返回 null */
    public static JiliTextData parse(JSONObject json) {
        return json == null ? null : new JiliTextData(json);
    }

    /** ad_monitor_url 列表中的一项：展现与点击监测地址 */
    public static class MonitorUrl {
        @JsonField("show_url")
        public String showUrl;
        @JsonField("click_url")
        public String clickUrl;
    }

    /** ad_common：标题、名称、品牌、头像与操作步骤 */
    public static class AdCommon {
        @JsonField("title")
        public String title;
        @JsonField("name")
        public String name;
        @JsonField("subtitle")
        public String subtitle;
        @JsonField("brand")
        public String brand;
        @JsonField("user_img")
        public String userImg;
        @JsonField("prefetch_upload")
        public int prefetchUpload;
        @JsonField("operates")
        public List<AdInfoItem.AdOperate> operates;
    }

    /** video：样式（2 为竖版视频）与角标文字 */
    public static class Video {
        @JsonField("style_code")
        public int styleCode;
        @JsonField("text")
        public String text;
    }
}
