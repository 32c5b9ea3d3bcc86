package app.novel.ad.video;

import java.util.List;

import ad.feed.model.AdInfoItem;
import app.data.json.JsonAnnotations.JsonField;

/**
 * 激励广告内容（AdContent）的各个节点：监测地址、通用信息、视频设置。
 */
public class JiliTextData {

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
