/*
 * Holds one ad entry in a feed. Fields tagged with JsonField are tied to keys in a JSON payload,
 * while untagged fields such as index, rank, position, pageKey and startTime are left for other
 * code to set. The nested OperateInfo and VideoInfo types hold the objects under the "operate" and
 * "videoInfo" keys, and AppStats reads a separate stats JSON object through its constructor.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import novel.core.sdk.business.entry.data.model.AppInfo;
import app.data.json.JsonAnnotations.JsonField;
import app.novel.reader2.NovelLog;

public class FeedItem {
    public int index;
    public int rank;
    public AppStats stats;
    public boolean clickable;
    /** 是否预取上报（prefetch_upload） */
    public int prefetchUpload;
    /** 所属条目是否强制收回 */
    public boolean fromItem;
    public String subtitle;

    @JsonField("style")
    public String style;
    @JsonField("app_info")
    public AppInfo appInfo;
    @JsonField("doc_id")
    public String docId;
    @JsonField("title")
    public String title;
    /**
     * The JSON key is "desc" while the field is description, so searching the payload by field
     * name will not find it.
     */
    @JsonField("desc")
    public String description;
    @JsonField("picurl_list")
    public List<String> picUrls;
    @JsonField("user_img")
    public String userImg;
    @JsonField("name")
    public String name;
    @JsonField("deeplink_cmd")
    public String deeplinkCmd;
    @JsonField("download_url")
    public String downloadUrl;
    @JsonField("apk_name")
    public String apkName;
    @JsonField("video_cmd")
    public String videoCmd;
    /**
     * Held as a long here, whereas VideoInfo.videoTime holds its duration-like value as a String.
     */
    @JsonField("video_duration")
    public long videoDuration;
    @JsonField("operate")
    public OperateInfo operateInfo;
    /**
     * Unlike most keys in this class, this one is camelCase, so it must match the payload's
     * "videoInfo" spelling exactly.
     */
    @JsonField("videoInfo")
    public VideoInfo videoInfo;
    /** 广告角标文字 */
    public String flagValue;
    /** 视频广告的操作步骤文字 */
    public List<String> operateTexts;
    /** 广告封面图地址 */
    public String coverUrl;
    /** 广告在信息流中的位置 */
    public int position;
    public String extInfo;
    public String pageKey;
    public long startTime;

    public static class AppStats {
        /**
         * Leaves every value at its default, for callers that have no stats JSON.
         */
        public AppStats() {

        }

        public AppStats(JSONObject stats) {
            // A null stats object returns at once without logging anything.
            if (stats == null) {
                return;
            }
            try {
                // The parsed values are read but not stored.
                int downloads = stats.optInt("downloads");
                int comments = stats.optInt("comments");
                String score = stats.optString("score");
                float readableScore = 0.0f;
                // For score "4.5", Float.valueOf gives 4.5f. For an empty string or "null" in any
                // letter case, optInt is used instead and yields 0 when the key is absent. A value
                // like "abc" makes Float.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(score) && !score.toLowerCase().equals("null")) {
                    readableScore = Float.valueOf(stats.optString("score"));
                } else {
                    readableScore = stats.optInt("score");
                }

            } catch (Exception e) {
                // Any parse failure is logged and swallowed, so the constructor still returns
                // normally.
                NovelLog.logException(e);
            }
        }


    }

    /**
     * Keys here are camelCase except cpv_url and video_cmd. Every value, including videoTime, is
     * read as a String.
     */
    public static class VideoInfo {

        @JsonField("cpv_url")
        public String cpvUrl;
        @JsonField("packageName")
        public String packageName;
        @JsonField("posterImage")
        public String posterImage;
        @JsonField("appStoreId")
        public String appStoreId;
        @JsonField("bannerIcon")
        public String bannerIcon;
        @JsonField("bannerTitle")
        public String bannerTitle;
        @JsonField("bannerLawContent")
        public String bannerLawContent;
        @JsonField("appName")
        public String appName;
        @JsonField("videoUrl")
        public String videoUrl;
        @JsonField("bannerButtonText")
        public String bannerButtonText;
        @JsonField("type")
        public String type;
        @JsonField("vid")
        public String vid;
        @JsonField("bannerShareUrl")
        public String bannerShareUrl;
        @JsonField("bannerButtonScheme")
        public String bannerButtonScheme;
        @JsonField("extraInfo")
        public String extraInfo;
        @JsonField("videoTime")
        public String videoTime;
        @JsonField("title")
        public String title;
        @JsonField("pageUrl")
        public String pageUrl;
        @JsonField("bannerBrandName")
        public String bannerBrandName;
        @JsonField("bannerSubtitle")
        public String bannerSubtitle;
        @JsonField("bannerStyle")
        public String bannerStyle;
        @JsonField("bannerOrder")
        public String bannerOrder;
        @JsonField("bannerId")
        public String bannerId;
        @JsonField("video_cmd")
        public String videoCmd;
        @JsonField("operateTexts")
        public List<String> operateTexts;
    }

    public static class OperateInfo {
        @JsonField("type")
        public String type;
        @JsonField("doc_id")
        public String docId;
        @JsonField("app_info")
        public AppInfo appInfo;
        /**
         * Here "desc" maps to an object of type OperateDesc, not to a plain string as at the top
         * level.
         */
        @JsonField("desc")
        public OperateDesc description;
        @JsonField("button")
        public ButtonInfo button;
        /**
         * The key is package_name, but the field is named apkName, matching the top-level apk_name
         * field.
         */
        @JsonField("package_name")
        public String apkName;

        public static class OperateDesc {
            @JsonField("text")
            public String text;
            /**
             * Carries no JsonField annotation, unlike text, so its value is left for other code to
             * set.
             */
            public String type;
        }

        public static class ButtonInfo {
            @JsonField("text")
            public String text;
            /**
             * The "cmd" key is stored as command.
             */
            @JsonField("cmd")
            public String command;
        }
    }
}
