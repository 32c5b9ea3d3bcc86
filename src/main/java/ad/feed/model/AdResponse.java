/*
 * Builds an ad response in one of two ways: the JSON constructor reads the "extraParam" value and
 * turns each "material" object into an AdInfoItem, while fromBean maps an already parsed AdItem
 * into the same shape. fromBean reads only each material's first info entry, derives a display
 * style from the template name and styleCode, copies app info field by field, and wraps the
 * content into a FeedItem and an AdExtra attached to the item. Both paths fill extraValue and
 * items; only the JSON path sets materials.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.common.ad.content.AdExtra;
import app.novel.ad.video.JiliTextData;
import novel.core.sdk.business.entry.data.model.AppInfo;
import app.ad.model.AdItem;
import ad.feed.model.AdInfoItem.AdOperate;
import app.ad.model.Material;
import app.ad.model.MaterialInfo;

/**
 * 广告响应
 */
public class AdResponse {

    /**fromJson时存储extra字段中特殊参数值*/
    public String extraValue;
    /**
     * Raw "material" array; only the JSON constructor sets it, so it stays null for responses
     * built by fromBean.
     */
    public JSONArray materials;
    /**
     * One entry per source material in order; when built by fromBean an entry is null if its
     * material had no usable first info entry or content.
     */
    public List<AdInfoItem> items;

    /**
     * A null object leaves every field null. Parsing stops at the first JSONException, which is
     * swallowed: a missing "material" array leaves materials and items null while extraValue may
     * already be set, and a non-object element leaves items holding only the entries parsed before
     * it.
     */
    public AdResponse(JSONObject adJson) {
        if (adJson == null) {
            return;
        }
        try {
            String reqId = adJson.optString("id");

            /**获取extraValue*/

            JSONArray extra = adJson.optJSONArray("extra");

            // optJSONArray returns null when "extra" is absent or not an array, so materials are
            // still parsed.
            if (extra != null) {
                for (int j = 0; j < extra.length(); j++) {
                    JSONObject tempObj = extra.optJSONObject(j);
                    if (tempObj == null)
                        continue;
                    // The first object entry whose "k" is "extraParam" and that has a "v" value is
                    // taken, as AdItem.getExtraParamValue reads the same list.
                    String key = tempObj.optString("k");
                    if ("extraParam".equals(key) && tempObj.has("v")) {
                        extraValue = tempObj.optString("v");
                        break;
                    }
                }
            }
            // Unlike the optional reads above, getJSONArray throws when "material" is absent or
            // not an array, which ends parsing with items still null.
            materials = adJson.getJSONArray("material");
            items = new ArrayList<AdInfoItem>();
            for (int i = 0; i < materials.length(); i++) {
                JSONObject material = materials.getJSONObject(i);
                AdInfoItem item = new AdInfoItem(material);
                items.add(item);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 从bean类型返回
     */
    public static AdResponse fromBean(AdItem responseItem) {
        // Null is returned for a missing item, a missing material list or an empty one, so callers
        // must handle a null response.
        if (responseItem == null || responseItem.material == null || responseItem.material.size() == 0) {
            return null;
        }
        AdResponse response = new AdResponse();

        response.extraValue = responseItem.getExtraParamValue();
        response.items = new ArrayList<AdInfoItem>();

        // Each material yields exactly one entry, in order; only its first info entry is read and
        // any further entries are ignored.
        for (Material material : responseItem.material) {
            // 解析每一个广告素材
            AdInfoItem itemRes = null;
            // itemRes stays null unless the material, its info list, the first info entry and that
            // entry's content are all present, and that null is still added at the end of the
            // loop.
            if (material != null && material.info != null && material.info.size() != 0 && material.info.get(0) != null) {
                MaterialInfo infoItem = material.info.get(0);
                if (infoItem.content != null) {
                    itemRes = new AdInfoItem();
                    if (infoItem.content.operateInfo != null) {

                        /**广告的点击属性*/
                        AdInfoItem.AdOperate operate = new AdInfoItem.AdOperate();
                        operate.type = infoItem.content.operateInfo.type;
                        // The source app info is copied into a fresh AppInfo with new fileInfo and
                        // packageInfo objects, so operate.appInfo does not share those holder
                        // objects with the bean.
                        if (infoItem.content.operateInfo.appInfo != null) {
                            if (operate.appInfo == null) {
                                operate.appInfo = new AppInfo();
                                AppInfo appInfoDst = operate.appInfo;
                                AppInfo appInfoSrc = infoItem.content.operateInfo.appInfo;
                                appInfoDst.brand = appInfoSrc.brand;
                                appInfoDst.appName = appInfoSrc.appName;
                                appInfoDst.strictMode = appInfoSrc.strictMode;
                                appInfoDst.score = appInfoSrc.score;
                                appInfoDst.developerName = appInfoSrc.developerName;
                                appInfoDst.pubKey = appInfoSrc.pubKey;

                                if (appInfoSrc.fileInfo != null) {
                                    appInfoDst.fileInfo = new AppInfo.AppFileInfo();
                                    appInfoDst.fileInfo.url = appInfoSrc.fileInfo.url;
                                    appInfoDst.fileInfo.hash = appInfoSrc.fileInfo.hash;
                                }
                                if (infoItem.content.operateInfo.appInfo.packageInfo != null) {
                                    appInfoDst.packageInfo = new AppInfo.AppPackageInfo();
                                    appInfoDst.packageInfo.fileName = appInfoSrc.packageInfo.fileName;
                                    appInfoDst.packageInfo.filePath = appInfoSrc.packageInfo.filePath;
                                }
                            }
                        }
                        itemRes.operate = operate;
                        itemRes.apkName = infoItem.content.operateInfo.apkName;

                        // itemRes.appInfo and operate.appInfo end up as the same object, so a
                        // change made through one shows in the other.
                        if (itemRes.appInfo == null && operate.appInfo != null) {
                            itemRes.appInfo = operate.appInfo;
                        }
                    }

                    // Each monitor pair becomes a JSON object with "show_url" and "click_url"; a
                    // pair whose put fails is logged and left out, and the array stays empty when
                    // the bean has no pairs.
                    itemRes.monitorUrls = new JSONArray();
                    if (infoItem.content.adMonitorUrls != null && infoItem.content.adMonitorUrls.size() > 0) {
                        for (JiliTextData.MonitorUrl adp : infoItem.content.adMonitorUrls) {
                            String show = adp.showUrl;
                            String click = adp.clickUrl;
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("show_url", show);
                                obj.put("click_url", click);
                                itemRes.monitorUrls.put(obj);
                            } catch (JSONException e) {
                                NovelLog.logException(e);
                            }
                        }
                    }
                    String style = null;
                    // styleCode 2 selects the vertical variants of the video styles; without
                    // settings the type is 0, which selects the horizontal ones.
                    int adType = infoItem.content.settings != null ? infoItem.content.settings.styleCode : 0;
                    String template = infoItem.tplName;
                    if (!TextUtils.isEmpty(template)) {

                        // Template names map to style keys; for example tplName "ad_video_check"
                        // with styleCode 2 gives "largeVideoVertical", and with styleCode 0 gives
                        // "largeVideo". An empty, null or unknown template leaves style null.
                        switch (template) {

                            case "banner":
                                style = "banner";
                                break;
                            case "ad_small_image_download":
                            case "ad_small_image":
                                style = "small";
                                break;
                            /**视频素材*/
                            case "ad_video_check":
                                if (adType == 2)
                                    style = "largeVideoVertical";
                                else
                                    style = "largeVideo";
                                break;
                            /**视频*/
                            case "ad_video_download":
                                if (adType == 2)
                                    style = "largeVideoDownloadVertical";
                                else
                                    style = "largeVideoDownload";
                                break;
                            /**一大图深度链*/
                            case "ad_big_image_download":
                                style = "largeDownload";
                                break;
                            /**一大图*/
                            case "ad_big_image":
                                style = "large";
                                break;
                            /**三小图*/
                            case "ad_three_image":
                                style = "three";
                                break;
                            /**三小图深度链*/
                            case "ad_three_image_download":
                                style = "threeDownload";
                                break;
                            default:
                                style = null;
                        }
                    }
                    itemRes.style = style;
                    itemRes.adType = adType;

                    FeedItem feedItem = new FeedItem();
                    FeedItem.OperateInfo operateInfo = null;
                    // The FeedItem gets its own AppInfo copy built the same way, so the FeedItem's
                    // app info and itemRes.appInfo are separate objects with equal fields.
                    if (infoItem.content.operateInfo != null) {
                        operateInfo = new FeedItem.OperateInfo();
                        operateInfo.type = infoItem.content.operateInfo.type;
                        operateInfo.description = infoItem.content.operateInfo.description;
                        if (infoItem.content.operateInfo.appInfo != null) {
                            if (operateInfo.appInfo == null) {
                                operateInfo.appInfo = new AppInfo();
                                AppInfo appInfoDst = operateInfo.appInfo;
                                AppInfo appInfoSrc = infoItem.content.operateInfo.appInfo;
                                appInfoDst.brand = appInfoSrc.brand;
                                appInfoDst.appName = appInfoSrc.appName;
                                appInfoDst.strictMode = appInfoSrc.strictMode;
                                appInfoDst.score = appInfoSrc.score;
                                appInfoDst.developerName = appInfoSrc.developerName;
                                appInfoDst.pubKey = appInfoSrc.pubKey;
                                if (appInfoSrc.fileInfo != null) {
                                    appInfoDst.fileInfo = new AppInfo.AppFileInfo();
                                    appInfoDst.fileInfo.url = appInfoSrc.fileInfo.url;
                                    appInfoDst.fileInfo.hash = appInfoSrc.fileInfo.hash;
                                }
                                if (infoItem.content.operateInfo.appInfo.packageInfo != null) {
                                    appInfoDst.packageInfo = new AppInfo.AppPackageInfo();
                                    appInfoDst.packageInfo.fileName = appInfoSrc.packageInfo.fileName;
                                    appInfoDst.packageInfo.filePath = appInfoSrc.packageInfo.filePath;
                                }
                            }
                        }
                    }
                    feedItem.operateInfo = operateInfo;
                    if (infoItem.content.settings != null) {
                        feedItem.flagValue = NovelUtils.toText(infoItem.content.settings.text);
                    }
                    if (infoItem.content.adCommon != null) {
                        feedItem.title = infoItem.content.adCommon.title;
                        feedItem.name = infoItem.content.adCommon.name;
                        feedItem.prefetchUpload = infoItem.content.adCommon.prefetchUpload;
                        feedItem.subtitle = infoItem.content.adCommon.subtitle;
                    }

                    /**获取视频信息*/
                    if (infoItem.content.detail != null) {
                        // The video info, videoCmd and operateTexts are only set on the FeedItem
                        // when the bean carries detail; otherwise they keep their defaults.
                        FeedItem.VideoInfo videoInfo = new FeedItem.VideoInfo();
                        videoInfo.bannerTitle = infoItem.content.detail.bannerTitle;
                        videoInfo.bannerButtonText = infoItem.content.detail.bannerButtonText;
                        videoInfo.bannerButtonScheme = infoItem.content.detail.bannerButtonScheme;
                        videoInfo.bannerSubtitle = infoItem.content.detail.bannerSubtitle;
                        videoInfo.bannerStyle = infoItem.content.detail.bannerStyle;
                        videoInfo.bannerOrder = infoItem.content.detail.bannerOrder;
                        videoInfo.bannerIcon = infoItem.content.detail.bannerIcon;
                        videoInfo.videoUrl = infoItem.content.detail.videoUrl;
                        videoInfo.bannerId = String.valueOf(infoItem.content.detail.bannerId);
                        videoInfo.posterImage = infoItem.content.detail.posterImage;
                        videoInfo.extraInfo = infoItem.content.detail.extraInfo;
                        videoInfo.pageUrl = infoItem.content.detail.pageUrl;
                        videoInfo.appStoreId = infoItem.content.detail.appStoreId;
                        videoInfo.packageName = infoItem.content.detail.packageName;
                        feedItem.videoInfo = videoInfo;
                        feedItem.videoCmd = infoItem.content.detail.videoCmd;
                        // downloadUrl is only taken from the button command when operateInfo
                        // carries a button; otherwise it stays unset here and the item-level
                        // downloadUrl comes from deeplinkCmd instead.
                        if (feedItem.operateInfo != null && feedItem.operateInfo.button != null) {
                            feedItem.downloadUrl = feedItem.operateInfo.button.command;
                        }

                        /**获取操作信息*/
                        feedItem.operateTexts = infoItem.content.detail.operateTexts;
                    }

                    if (infoItem.content.encourageInfo != null) {
                        feedItem.stats = new FeedItem.AppStats();
                        int width = infoItem.content.encourageInfo.width;
                        int height = infoItem.content.encourageInfo.height;
                        float ratio = infoItem.content.encourageInfo.ratio;
                    }

                    // feedItem.appInfo shares the object held by its operateInfo, in the same way
                    // itemRes.appInfo shares operate.appInfo.
                    if (feedItem.operateInfo != null && feedItem.operateInfo.appInfo != null) {
                        feedItem.appInfo = feedItem.operateInfo.appInfo;
                    }

                    itemRes.adInfo = feedItem;
                    // AdExtra keeps direct references to the bean's adCommon, monitor pairs,
                    // encourageInfo and settings rather than copies, so later changes to the bean
                    // are visible through contentInfo.
                    AdExtra contentInfo = new AdExtra();
                    contentInfo.payload = infoItem.content.adCommon;
                    contentInfo.showPairs = infoItem.content.adMonitorUrls;
                    contentInfo.videoSize = infoItem.content.encourageInfo;
                    contentInfo.settings = infoItem.content.settings;
                    itemRes.contentInfo = contentInfo;
                    if (itemRes.adInfo != null)
                        itemRes.adInfo.deeplinkCmd = infoItem.deeplinkCmd;

                    // The same deeplinkCmd is stored both on the FeedItem and as the item's
                    // downloadUrl.
                    itemRes.downloadUrl = infoItem.deeplinkCmd;

                    if (infoItem.content.adCommon != null) {
                        itemRes.brand = infoItem.content.adCommon.brand;
                        itemRes.title = infoItem.content.adCommon.title;
                        itemRes.name = infoItem.content.adCommon.name;
                        itemRes.userImg = infoItem.content.adCommon.userImg;
                        // source repeats brand, so both are null together when the bean has no
                        // brand.
                        itemRes.source = itemRes.brand;

                        /**广告操作步骤*/
                        if (infoItem.content.adCommon.operates != null && infoItem.content.adCommon.operates.size() > 0) {
                            // operateTexts is only assigned when operates is non-empty, and then
                            // holds each operate's type in the bean's order.
                            itemRes.operateTexts = new ArrayList<>();
                            for (AdOperate adOperate : infoItem.content.adCommon.operates) {
                                itemRes.operateTexts.add(adOperate.type);
                            }
                        }

                        itemRes.prefetchUpload = infoItem.content.adCommon.prefetchUpload;
                        // prefetchOption takes the subtitle, the same value the FeedItem stores as
                        // its subtitle.
                        itemRes.prefetchOption = infoItem.content.adCommon.subtitle;
                    }
                }

            }
            // Adding even a null itemRes keeps items the same length as the bean's material list,
            // so index i always matches material i.
            response.items.add(itemRes);
        }
        // extraValue comes from getExtraParamValue and materials is left null, so code that reads
        // materials must handle responses built this way.
        return response;
    }

    public AdResponse() {
    }
}
