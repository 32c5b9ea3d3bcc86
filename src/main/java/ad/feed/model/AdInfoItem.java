/*
 * Parses one ad entry. The top-level object supplies the forced-recall flag and isNoAds. Only the
 * first object in its "info" array fills the display, link, app, operate, image, monitor and
 * content fields. That same object is also mapped as a whole onto a FeedItem for rewarded-video
 * data, which is stored in adInfo. getValidEncourageInfo hands adInfo out only when it carries a
 * video URL. Any exception in the constructor is logged and stops parsing, so every later field
 * keeps its default.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import novel.core.sdk.business.entry.data.model.AppInfo;
import app.data.json.JsonAnnotations;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.common.ad.content.AdExtra;

public class AdInfoItem {
    public String style;
    /**
     * Taken from "prefetch_upload" and also copied into adInfo.prefetchUpload.
     */
    public int prefetchUpload;
    /**
     * Taken from "lp_real_url"; parseEncourageInfo also places it in adInfo.subtitle.
     */
    public String lpRealUrl;
    public String title;
    public String name;
    public String userImg;
    public String jumpUrl;
    public String downloadUrl;
    public String apkName;
    public String tplName;
    /**
     * Parsed by Gson from "app_info". It stays null when the key is missing or Gson fails.
     */
    public AppInfo appInfo;

    @JsonAnnotations.JsonField("operate")
    public AdOperate operate;

    /**
     * Starts as an empty list, so readers see an empty list rather than null when "images" is
     * absent.
     */
    public List<String> images = new ArrayList<>();

    public String chargeUrl;

    // 监测地址
    public JSONArray monitorUrls;

    /**
     * Holds the raw "content" object; contentInfo is built from it only when it is present.
     */
    public JSONObject content;

    // 是否强制收回
    public boolean force;

    public AdExtra contentInfo;

    public String deeplinkCmd;

    public int index;

    /**
     * Read from "isNoAds" with a default of 0, even when the "info" array is missing or empty.
     */
    public int isNoAds;

    // 广告主品牌与来源（来源同品牌）
    public String brand;
    public String source;
    // 视频样式，2 为竖版
    public int adType;
    // 各操作步骤的类型
    public List<String> operateTexts;
    public String prefetchOption;
    public String extInfo;

    public AdInfoItem(JSONObject res) {
        try {
            if (res == null) {
                return;
            }

            // True only when "isForce" equals 1, so a missing key gives false. The value is later
            // stored in adInfo.fromItem.
            force = res.optInt("isForce") == 1;

            JSONArray jsonArray = res.optJSONArray("info");

            // When "info" is missing or empty, every info-derived field keeps its default and
            // adInfo stays null.
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);

                style = jsonObject.optString("style");
                prefetchUpload = jsonObject.optInt("prefetch_upload");
                lpRealUrl = jsonObject.optString("lp_real_url");
                title = jsonObject.optString("title");
                jsonObject.optString("desc");
                name = jsonObject.optString("name");
                userImg = jsonObject.optString("user_img");
                jumpUrl = jsonObject.optString("jumpurl");
                downloadUrl = jsonObject.optString("download_url");
                jsonObject.optString("app_name");
                apkName = jsonObject.optString("apk_name");
                tplName = jsonObject.optString("tpl_name");

                JSONObject app_info = jsonObject.optJSONObject("app_info");

                // A Gson failure here is caught locally, leaving appInfo null without aborting the
                // rest of the parse.
                if (appInfo == null && app_info != null) {
                    Gson appInfoParser = new Gson();
                    AppInfo tmp;
                    if (TextUtils.isEmpty(app_info.toString())) {
                        tmp = null;
                    } else {
                        try {
                            tmp = appInfoParser.fromJson(app_info.toString(), AppInfo.class);
                        } catch (Exception e) {
                            tmp = null;
                        }
                    }
                    appInfo = tmp;
                }

                Gson operateParser = new Gson();
                String operateStr = jsonObject.optString("operate");
                // A Gson failure here has no local catch. It ends the constructor, so images,
                // links, content, adInfo and isNoAds are all left unset.
                operate = operateParser.fromJson(operateStr, AdOperate.class);

                JSONArray images_json = jsonObject.optJSONArray("images");

                if (images_json != null && images_json.length() > 0) {
                    for (int i = 0; i < images_json.length(); i ++) {
                        // Each element must be a string. Otherwise the cast throws, leaving images
                        // partly filled and the later fields unset.
                        String url = (String) images_json.get(i);
                        images.add(url);
                    }
                }

                chargeUrl = jsonObject.optString("charge_url");

                monitorUrls = jsonObject.optJSONArray("monitor_url");

                content = jsonObject.optJSONObject("content");

                if (content != null) {
                    contentInfo = new AdExtra(content);
                }

                deeplinkCmd = jsonObject.optString("deeplink_cmd");

                // 解析激励视频单独的 json 节点
                parseEncourageInfo(jsonObject, force);

            }

            // 是否无广告
            isNoAds = res.optInt("isNoAds", 0);

        } catch (Exception e) {
            // Logs the exception and keeps whatever fields were set before the failure.
            NovelLog.logException(e);
        }
    }

    // 激励视频数据
    public FeedItem adInfo;

    /**
     * Leaves images empty, force false, and adInfo and all other references null.
     */
    public AdInfoItem() {
    }

    /**
     * @param info           内嵌的节点，有部分参数内嵌节点参数补充到 AdInfo 里面
     * @param isForceCollect 是否强制收回
     */
    public final void parseEncourageInfo(JSONObject info, boolean isForceCollect) {

        // A null input clears adInfo instead of leaving an earlier value in place.
        if (info == null) {
            this.adInfo = null;
            return;
        }

        // The local shadows the field. The field is assigned once at the end, so a failed parse
        // stores null instead of keeping a stale result.
        FeedItem adInfo = null;

        String encouragesStr = null;

        JSONObject statsJSON = null;

        try {
            // If an OutOfMemoryError hits here, encouragesStr stays null, which skips Gson and
            // leaves adInfo null.
            encouragesStr = info.toString();
            statsJSON = info.optJSONObject("encourage_info");
        } catch (OutOfMemoryError ignored) {

        }


        if (!TextUtils.isEmpty(encouragesStr)) {
            Gson parser = new Gson();
            try {
                // Gson maps the whole info object onto FeedItem by field name, and then three
                // values are set explicitly.
                adInfo = parser.fromJson(encouragesStr, FeedItem.class);
                adInfo.prefetchUpload = info.optInt("prefetch_upload");
                adInfo.subtitle = info.optString("lp_real_url");
                if (statsJSON != null) {
                    adInfo.stats = new FeedItem.AppStats(statsJSON);
                }
            } catch (Exception e) {
                // When fromJson succeeds but a later step throws, the partly filled FeedItem is
                // still stored.
                e.printStackTrace();
            }
        }

        this.adInfo = adInfo;


        if (adInfo != null) {
            adInfo.fromItem = isForceCollect;
        }
    }

    /**
     * 只有数据有效的时候，才返回
     * 数据有效的标志位：
     * 1. adInfo 不等于 null
     * 2. videoInfo 存在，且 videoUrl 不为空字符串
     */
    public FeedItem getValidEncourageInfo() {
        // Returns null unless adInfo, its videoInfo and a non-empty videoUrl all exist. For
        // example, an adInfo whose videoInfo.videoUrl is null yields null.
        FeedItem info = adInfo;
        if (info == null) {
            return null;
        }

        if (info.videoInfo == null) {
            return null;
        }

        if (TextUtils.isEmpty(info.videoInfo.videoUrl)) {
            return null;
        }

        return adInfo;
    }


    /**
     * Returns null when the parsed object had no "content" object.
     */
    public AdExtra getContentInfo() {
        return contentInfo;
    }

    /**
     * Gson maps JSON keys by field name and ignores the JsonField annotations, so SerializedName
     * gives the key where it differs from the field name.
     */
    public static class AdOperate {
        /**
         * Gson fills this from the nested "desc" object, reading its "text" key.
         */
        public static class OperateDesc {
            @JsonAnnotations.JsonField("text")
            public String text;
        }

        /**
         * The "text" and "cmd" keys equal the field names, so Gson maps them directly.
         */
        public static class OperateButton {
            @JsonAnnotations.JsonField("text")
            public String text;
            @JsonAnnotations.JsonField("cmd")
            public String cmd;
        }

        // 元素类型
        @JsonAnnotations.JsonField("type")
        public String type;
        // 文本
        @JsonAnnotations.JsonField("desc")
        @SerializedName("desc")
        public OperateDesc description;
        // 按钮
        @JsonAnnotations.JsonField("button")
        public OperateButton button;
        // 应用相关的信息
        @JsonAnnotations.JsonField("app_info")
        @SerializedName("app_info")
        public AppInfo appInfo;
    }
}
