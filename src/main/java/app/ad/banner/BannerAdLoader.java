/*
 * Turns a banner ad response into AdInfoBase entries and keeps them in a lazily created concurrent
 * list that AdLoadCallback draws from. requestAds sends a BannerAdRequest whose callback calls
 * parseAds and then passes on the first ad. parseAds reads the shared timing block and the
 * append-download settings once and writes those settings to preferences. It then builds one entry
 * per usable material and stamps each entry with the same times. clearAds empties the list, while
 * release also drops it, so the next parse makes a new one.
 */
package app.ad.banner;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import com.google.gson.Gson;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.reader.util.NovelUtils;
import app.reader.cache.ReaderDataHolder;
import app.novel.core.reader.model.video.VideoAdInfo;
import novel.shelf.sync.BannerAdRequest;
import app.net.callback.ApiRequest;
import app.novel.reader2.NovelLog;

public class BannerAdLoader {
    /**
     * Filled by parseAds and drained from the front by AdLoadCallback; it is null until the first
     * ad is parsed and again after release.
     */
    public CopyOnWriteArrayList<AdInfoBase> adList;

    /**
     * Values missing from the response keep their defaults: times and counts stay 0 and the flag
     * stays false. Entries are appended, never replaced, so ads from earlier responses stay until
     * the list is cleared.
     */
    public void parseAds(JSONObject result, boolean isLegal) {
        if (result == null) {
            return;
        }
        long adTime = 0;
        long bannerTime = 0;
        JSONObject barTime = result.optJSONObject("bar_time");
        JSONObject appendAd = result.optJSONObject("appendad_set");
        long loadTime = 0;
        boolean downloadBeyondModeOpen = false;
        // Both times come from the bar_time object through NovelUtils.parseTime; without that
        // object every entry gets 0 for adTime and bannerTime.
        if (barTime != null) {
            String bannerTimes = barTime.optString("banner_time");
            bannerTime = NovelUtils.parseTime(bannerTimes);
            String adTimes = barTime.optString("ad_time");
            adTime = NovelUtils.parseTime(adTimes);
        }
        if (appendAd != null) {
            String adloadTimes = appendAd.optString("ad_time");
            // An unparsable ad_time is logged and loadTime stays 0, so a bad value does not stop
            // the rest of the parsing; the two counts below are handled the same way.
            if (!TextUtils.isEmpty(adloadTimes)) {
                try {
                    loadTime = Long.valueOf(adloadTimes);
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
            }
            String adDownLoadNum = appendAd.optString("append_max_num");
            int downLoadNum = 0;
            if (!TextUtils.isEmpty(adDownLoadNum)) {
                try {
                    downLoadNum = Integer.valueOf(adDownLoadNum);
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
            }
            String adDownLoadDays = appendAd.optString("download_beyond_days");
            int downLoadDays = 0;
            if (!TextUtils.isEmpty(adDownLoadDays)) {
                try {
                    downLoadDays = Integer.valueOf(adDownLoadDays);
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
            }
            // True only when the download_beyond_days string is exactly "1"; this value ends up in
            // each entry's adEnabled.
            downloadBeyondModeOpen = "1".equals(appendAd.optString("download_beyond_days"));
            boolean ad_can_show = "1".equals(appendAd.optString("need_wake"));
            // The legal flag picks which set of preference keys receives the three settings;
            // requestAds always passes true.
            if (isLegal) {
                NovelSpHelper.getPrefs("NOVEL_SP_AD").putInt("key_legal_banner_append_download_ad_max_num", downLoadNum);
                NovelSpHelper.getPrefs("NOVEL_SP_AD").putInt("key_legal_banner_append_download_ad_max_days", downLoadDays);
                NovelSpHelper.getPrefs("NOVEL_SP_AD").putBoolean("key_legal_banner_append_download_ad_can_show", ad_can_show);
            } else {
                NovelSpHelper.getPrefs("NOVEL_SP_AD").putInt("key_illegal_banner_append_download_ad_max_num", downLoadNum);
                NovelSpHelper.getPrefs("NOVEL_SP_AD").putInt("key_illegal_banner_append_download_ad_max_days", downLoadDays);
                NovelSpHelper.getPrefs("NOVEL_SP_AD").putBoolean("key_illegal_banner_append_download_ad_can_show", ad_can_show);
            }
        }
        JSONArray materials = result.optJSONArray("materials");
        // With no materials nothing is added, although the preferences above have already been
        // written.
        if (materials == null || materials.length() == 0) {
            return;
        }
        // Items that are not objects or that lack a type_detail are skipped, and so are unknown
        // types, because they leave adInfo null.
        for (int i = 0; i < materials.length(); i++) {
            JSONObject json = materials.optJSONObject(i);
            if (json == null) {
                continue;
            }
            String type = json.optString("type_detail");
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            JSONObject baiduAdInfo = json.optJSONObject("info");
            JSONObject afdInfo = json.optJSONObject("afd_empty");
            AdInfoBase adInfo = null;
            switch (type) {
                // The three plain banner types need the info object; without it adInfo stays null
                // and the item is dropped.
                case "banner_pic":
                    if (baiduAdInfo != null) {
                        BannerPicMaterial bannerPicMaterial = new BannerPicMaterial();
                        adInfo = bannerPicMaterial;
                        adInfo.adTag = "banner";
                        adInfo.adKey = "banner_pic";
                        bannerPicMaterial.picUrl = baiduAdInfo.optString("pic");
                        bannerPicMaterial.androidCmd = baiduAdInfo.optString("androidcmd");
                    }
                    break;
                case "banner_pic_text":
                    if (baiduAdInfo != null) {
                        BannerPicTextMaterial bannerPicTextMaterial = new BannerPicTextMaterial();
                        adInfo = bannerPicTextMaterial;
                        adInfo.adTag = "banner";
                        adInfo.adKey = "banner_pic_text";
                        bannerPicTextMaterial.text = baiduAdInfo.optString("text");
                        bannerPicTextMaterial.picUrl = baiduAdInfo.optString("pic");
                        bannerPicTextMaterial.androidCmd = baiduAdInfo.optString("androidcmd");
                    }
                    break;
                case "banner_baidu":
                    if (baiduAdInfo != null) {
                        NovelAdInfo novelAdInfo = new NovelAdInfo();
                        adInfo = novelAdInfo;
                        adInfo.adTag = "banner";
                        adInfo.adKey = "banner_baidu";
                        novelAdInfo.picUrl = baiduAdInfo.optString("pic");
                        // For this type the androidcmd value is kept in extraKey.
                        novelAdInfo.extraKey = baiduAdInfo.optString("androidcmd");
                    }
                    break;
                case "afd":
                    // The config is assigned to adInfo before any parsing. A break on a missing
                    // part below, or an exception caught at the end, therefore still leaves a
                    // partly filled config that is stamped and added to the list. A break inside
                    // this try leaves the switch.
                    BannerAdConfig bannerAdConfig = new BannerAdConfig();
                    adInfo = bannerAdConfig;
                    try {
                        adInfo.adTag = "ad";
                        adInfo.adKey = "afd";
                        baiduAdInfo.optString("id");
                        JSONArray extrasArray = baiduAdInfo.optJSONArray("extra");
                        // Only the first extra entry is checked; its v becomes extraParam when its
                        // k equals extraParam.
                        if (extrasArray != null && extrasArray.length() > 0 && extrasArray.get(0) != null && ((JSONObject) extrasArray.get(0)).optString("k") != null && ((JSONObject) extrasArray.get(0)).optString("k").equals("extraParam")) {
                            bannerAdConfig.extraParam = ((JSONObject) extrasArray.get(0)).optString("v");
                        }
                        JSONArray materialsArray = baiduAdInfo.optJSONArray("material");
                        if (materialsArray == null || materialsArray.length() == 0) {
                            break;
                        }
                        // Only the first material and its first info object are used.
                        JSONObject materialsJsonObject = materialsArray.getJSONObject(0);
                        if (materialsJsonObject == null) {
                            break;
                        }
                        JSONArray infoJsonArray = materialsJsonObject.optJSONArray("info");
                        if (infoJsonArray == null || infoJsonArray.length() == 0) {
                            break;
                        }
                        JSONObject infoJsonObject = infoJsonArray.getJSONObject(0);
                        if (infoJsonObject == null) {
                            break;
                        }
                        bannerAdConfig.tplName = infoJsonObject.optString("tpl_name");
                        JSONObject contentJsonObject = infoJsonObject.optJSONObject("content");
                        if (contentJsonObject == null) {
                            break;
                        }

                        // The video layout is read only for the two video templates. Any failure,
                        // such as a missing videoInfo, is swallowed, adLayout stays unset, and
                        // parsing goes on.
                        if ("ad_video_check".equals(bannerAdConfig.tplName) || "ad_video_download".equals(bannerAdConfig.tplName)) {
                            try {
                                JSONObject videoInfoJsonObject = contentJsonObject.optJSONObject("videoInfo");
                                bannerAdConfig.adLayout = new Gson().fromJson(videoInfoJsonObject.toString(), VideoAdInfo.class);
                            } catch (Exception e) {
                            }
                        }

                        JSONObject adCommonObject = contentJsonObject.optJSONObject("ad_common");
                        if (adCommonObject == null) {
                            break;
                        }
                        // Missing keys give empty strings here, and a missing prefetch_upload
                        // gives an adDisplayMode of 0.
                        bannerAdConfig.adType = adCommonObject.optString("title");
                        bannerAdConfig.adEvent = adCommonObject.optString("jump_url");
                        bannerAdConfig.brandUrl = adCommonObject.optString("brand_url");
                        bannerAdConfig.adPosition = adCommonObject.optString("brand_name");
                        adCommonObject.optString("flag_name");
                        bannerAdConfig.adDisplayMode = adCommonObject.optInt("prefetch_upload");
                        bannerAdConfig.lpRealUrl = adCommonObject.optString("lp_real_url");

                        // Only the first image's URL is kept, in adClickUrl.
                        JSONArray imageListArray = adCommonObject.optJSONArray("image_list");
                        if (imageListArray != null && imageListArray.length() > 0) {
                            JSONObject imageJsObject = imageListArray.getJSONObject(0);
                            if (imageJsObject != null) {
                                bannerAdConfig.adClickUrl = imageJsObject.optString("image");
                            }
                        }
                        // The two lists stay aligned by index: each monitor object adds its
                        // show_url to adUrls and its click_url to adIds. Three objects give three
                        // entries in each list, with empty strings for absent keys.
                        JSONArray monitorArray = contentJsonObject.optJSONArray("ad_monitor_url");
                        List<String> adUrls = new ArrayList<String>();
                        List<String> adIds = new ArrayList<String>();
                        if (monitorArray != null && monitorArray.length() > 0) {
                            for (int j = 0; j < monitorArray.length(); j++) {
                                JSONObject monitorJsonObject = monitorArray.getJSONObject(j);
                                if (monitorJsonObject != null) {
                                    adUrls.add(monitorJsonObject.optString("show_url"));
                                    adIds.add(monitorJsonObject.optString("click_url"));
                                }
                            }
                        }
                        bannerAdConfig.adUrls = adUrls;
                        bannerAdConfig.adIds = adIds;
                        // operate is null when the content has no operate object.
                        bannerAdConfig.operate = BannerOperate.parse(contentJsonObject.optJSONObject("operate"));
                        bannerAdConfig.deeplinkCmd = infoJsonObject.optString("deeplink_cmd");

                    } catch (Exception e) {
                        // A failure here is only logged; fields set before it are kept on the
                        // config.
                        NovelLog.logException(e);
                    }
                    break;
            }
            // Every entry from one response gets the same times and the same enabled flag.
            if (adInfo != null) {
                adInfo.adTime = adTime;
                adInfo.bannerTime = bannerTime;
                adInfo.loadStartTime = loadTime;
                adInfo.adEnabled = downloadBeyondModeOpen;
            }
            if (adInfo != null && afdInfo != null) {
                try {
                    afdInfo.optString("advisible");
                    afdInfo.optString("id");
                    afdInfo.optString("floor");
                    afdInfo.optString("productId");
                    afdInfo.optString("moduleType");
                    afdInfo.optString("clientType");
                    afdInfo.optString("ext_info");
                    JSONObject materialsObject = afdInfo.optJSONObject("material");
                    if (materialsObject != null) {
                        materialsObject.optString("id");
                        JSONArray infoJsonArray = materialsObject.optJSONArray("info");
                        if (infoJsonArray != null && infoJsonArray.get(0) != null) {
                            ((JSONObject) infoJsonArray.get(0)).optString("adType");
                        }
                    }
                    JSONArray extrasArray = afdInfo.optJSONArray("extra");
                    if (extrasArray != null && extrasArray.getJSONObject(0) != null && extrasArray.getJSONObject(0).optString("k") != null &&
                            extrasArray.getJSONObject(0).optString("k").equals("extraParam")) {
                        ((JSONObject) extrasArray.get(0)).optString("v");
                    }
                } catch (JSONException e) {
                    NovelLog.logException(e);
                }
            }

            // The list is created on first use and only ever appended to here.
            if (adInfo != null) {
                if (adList == null) {
                    adList = new CopyOnWriteArrayList<AdInfoBase>();
                }
                adList.add(adInfo);
            }
        }
    }

    public void requestAds(AdLoadListener listener) {
        // With no current book the request goes ahead.
        BookInfo currentBookInfo = ReaderDataHolder.repository.bookInfo;
        if (currentBookInfo != null) {
            // no banner request while the current book has status 4
            if (currentBookInfo.status == 4) {
                return;
            }
        }
        // The callback parses the response into this loader with the legal flag set to true.
        ApiRequest request = new BannerAdRequest();
        request.callback = new AdLoadCallback(this, listener, true);
        request.execute();
    }

    /**
     * Empties the list but keeps the instance, unlike release.
     */
    public void clearAds() {
        if (adList != null) {
            adList.clear();
        }
    }

    /** Lets go of the loader's ads when the reader closes; a later requestAds starts afresh. */
    public void release() {
        clearAds();
        adList = null;
    }
}
