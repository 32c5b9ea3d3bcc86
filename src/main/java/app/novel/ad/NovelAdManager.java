/*
 * Process-wide singleton for feed ads keyed by config id. loadAds answers from adCache when it
 * can; otherwise it starts at most one FeedAdRequest per key, tracked in loadingAds until
 * AdLoadCallback removes it. The getters walk the response to its first ad info and first item,
 * and reportClick and reportShow feed event and stat calls from them. handleWordData stores the
 * hypertext word-list response that WordRequestCallback hands over.
 */
package app.novel.ad;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.teltavik.core.ad.manager.request.FeedAdRequest;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;
import ad.feed.model.AdData;
import ad.feed.model.AdInfoItem;
import ad.feed.model.AdResponse;
import ad.feed.model.WelfareResponse;
import app.reader.bridge.ReaderManager;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;

import java.util.HashMap;

public class NovelAdManager {
    public static volatile NovelAdManager instance = null;

    /**
     * A key is present only while its request is in flight; AdLoadCallback removes it on success
     * or failure.
     */
    public HashMap<String, FeedAdRequest> loadingAds = new HashMap<>(6);

    /**
     * Results with adType 2 are never stored, so each loadAds call for those keys sends a new
     * request.
     */
    public HashMap<String, AdData> adCache = new HashMap<>();

    /**
     * Passed as-is into every new FeedAdRequest; it is null until something assigns it.
     */
    public String novelId;

    /**
     * 加载广告，已缓存时直接处理点击或展示
     */
    public void loadAds(String configId, boolean detail) {
        if (adCache.containsKey(configId)) {
            AdData data = adCache.get(configId);
            // detail true opens the ad and reports a click; false only reports a show.
            if (detail) {
                reportClick(data);
                String deeplinkUrl = getClickUrl(data);
                String landingUrl = getLandingUrl(data);
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    NovelUtils.openDeeplink(deeplinkUrl);
                } else if (!TextUtils.isEmpty(landingUrl)) {
                    NovelUtils.openLanding(
                            landingUrl, getAdName(data), getImageUrl(data), getAdTitle(data));
                }
            } else {
                reportShow(data);
            }
            return;
        }

        // While a request is in flight, a repeat call is dropped: a click made during loading
        // neither opens nor reports anything.
        if (loadingAds.containsKey(configId)) {
            return;
        }

        FeedAdRequest request = new FeedAdRequest(novelId, configId);
        // Registered before execute, so a second call arriving before the callback sees the
        // pending entry.
        loadingAds.put(configId, request);
        request.callback = new AdLoadCallback(this, configId, detail);
        request.execute();
    }

    /**
     * 保存超链词数据
     */
    public final void handleWordData(String response, String word) {
        try {
            JSONObject result = new JSONObject(response);
            JSONArray list = result.optJSONArray("list");
            // A missing or empty "list" stores the word, when non-empty, under the same preference
            // key that a full response uses.
            if (list == null || list.length() <= 0) {
                if (!TextUtils.isEmpty(word)) {
                    ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("request_word_data", word);
                }
                return;
            }

            ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("request_word_data", response);

            // The full response is also written to the NOVEL_SP_AD store, skipped when its
            // preferences are null.
            SharedPreferences spHypertext = NovelSpHelper.getInstance("NOVEL_SP_AD").preferences;
            if (spHypertext != null) {
                spHypertext.edit().putString("key_hypertext_word_list", response).apply();
            }
        } catch (Exception e) {
            // Malformed JSON is printed and swallowed; nothing is stored in that case.
            e.printStackTrace();
        }
    }

    /**
     * Follows afd.ads[0].adInfos[0], returning null at the first missing or empty level.
     */
    public final AdResponse getAdItem(AdData response) {
        if (response != null && response.afd != null && response.afd.ads != null && !response.afd.ads.isEmpty()) {
            WelfareResponse adData = response.afd.ads.get(0);
            if (adData != null && adData.adInfos != null && !adData.adInfos.isEmpty()) {
                return adData.adInfos.get(0);
            }
        }

        return null;
    }

    /**
     * Goes one level deeper to items[0] of that ad info; the single-field getters below return
     * null whenever this chain breaks.
     */
    public final AdInfoItem getFirstAdData(AdData response) {
        AdResponse adItem = getAdItem(response);
        if (adItem != null && adItem.items != null && !adItem.items.isEmpty()) {
            return adItem.items.get(0);
        }

        return null;
    }

    public final String getClickUrl(AdData response) {
        AdInfoItem data = getFirstAdData(response);
        if (data == null) return null;
        return data.deeplinkCmd;
    }

    public final String getLandingUrl(AdData response) {
        AdInfoItem data = getFirstAdData(response);
        if (data == null) return null;
        return data.lpRealUrl;
    }

    public final String getAdName(AdData response) {
        AdInfoItem data = getFirstAdData(response);
        if (data == null) return null;
        return data.name;
    }

    public final String getImageUrl(AdData response) {
        AdInfoItem data = getFirstAdData(response);
        if (data == null) return null;
        return data.userImg;
    }

    /**
     * Reads from the ad info rather than the item; reportClick and reportShow send this same value
     * as the title stat.
     */
    public final String getAdTitle(AdData response) {
        AdResponse adItem = getAdItem(response);
        if (adItem != null) {
            return adItem.extraValue;
        }
        return null;
    }

    public final void reportClick(AdData response) {
        // The event is sent even when the response is null; the stat and the monitor scan need a
        // parsed ad.
        NovelShelfUtils.reportEvent(AdHelper.createParams(false), "click", "afd", "1577", "addetailurl", null, null);

        AdResponse adItem = getAdItem(response);
        if (adItem != null) {
            StatUtils.sendRowClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.TITLE, adItem.extraValue);
        }

        AdInfoItem firstAdData = getFirstAdData(response);

        if (firstAdData != null && firstAdData.monitorUrls != null) {
            JSONArray monitorUrls = firstAdData.monitorUrls;
            // Entries that are not objects or have an empty click_url are skipped.
            for (int i = 0; i < monitorUrls.length(); i++) {
                JSONObject json = monitorUrls.optJSONObject(i);
                if (json == null) continue;
                String clickUrl = json.optString("click_url");
                if (TextUtils.isEmpty(clickUrl)) continue;
                // 监测地址只做检查，不发请求
                TextUtils.isEmpty(clickUrl);
            }
        }
    }

    public final void reportShow(AdData response) {
        // Mirrors reportClick, with "show" in place of the click event and no detail-url argument.
        NovelShelfUtils.reportEvent(AdHelper.createParams(false), "show", "afd", "1577", null, null, null);

        AdResponse adItem = getAdItem(response);
        if (adItem != null) {
            StatUtils.sendRowShow(AdMetaInfo.NOVELDETAIL, AdExtraInfo.TITLE, adItem.extraValue);
        }

        AdInfoItem firstAdData = getFirstAdData(response);
        if (firstAdData != null && firstAdData.monitorUrls != null) {
            JSONArray monitorUrls = firstAdData.monitorUrls;
            for (int i = 0; i < monitorUrls.length(); i++) {
                JSONObject json = monitorUrls.optJSONObject(i);
                if (json == null) continue;
                String showUrl = json.optString("show_url");
                if (TextUtils.isEmpty(showUrl)) continue;
                // 监测地址只做检查，不发请求
                TextUtils.isEmpty(showUrl);
            }
        }
    }

    /** The book's chapter extra (its ad settings) arrived, so the reader's ads may load. */
    public volatile boolean adsLoadable;

    /**
     * Both setters write the same volatile flag, so a value set on one thread is visible on
     * others.
     */
    public void setLoadingAds(boolean loadable) {
        adsLoadable = loadable;
    }

    public void setLoading(boolean loadable) {
        setLoadingAds(loadable);
    }

    public static NovelAdManager getInstance() {
        // Double-checked locking; the volatile field keeps a half-built instance from being seen
        // outside the lock.
        if(instance == null) {
            synchronized (NovelAdManager.class)
            {
                if (instance == null) {
                    instance = new NovelAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static accessor AdLoadCallback uses to reach the live map; it returns the map itself, not a
     * copy.
     */
    public static HashMap getLoadingAds(NovelAdManager manager) {
        return manager.loadingAds;
    }

    public void saveShowHypertextAd(boolean show) {
        // Stored as the text "true" or "false".
        ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("show_hypertext_ad", String.valueOf(show));
    }
}
