/*
 * Wraps one ad response JSON. The constructor reads the ad type and A/B list options, and turns
 * the "afd" object into an AdComposeResponse. Each accessor walks afd.ads, then adInfos, then
 * items, taking the first element at every level to reach one AdInfoItem. From that item it reads
 * image URLs or rewarded-video data. The valid flag only records whether constructor parsing
 * finished, while hasContent checks the parsed data itself.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.data.ListOptions;
import app.novel.reader.util.NovelUtils;

public class AdData {
    /**
     * Read from "ad_type_new"; getImageUrls returns URLs only when this is 1.
     */
    public int adType;

    public AdComposeResponse afd;

    public ListOptions listOptions;

    /**
     * Becomes true only when the constructor runs to its end. It stays false for null input, for
     * the no-argument constructor, or when parsing throws.
     */
    public boolean valid = false;

    public AdData(JSONObject jsonObject) {
        if (jsonObject == null) {
            valid = false;
            return;
        }
        try {
            jsonObject.optString("ad_page_type");

            // 广告类型
            adType = jsonObject.optInt("ad_type_new");

            // List options come from the "ad_abtest" object and are parsed by NovelUtils.
            listOptions = NovelUtils.parseListOptions(jsonObject.optJSONObject("ad_abtest"));

            JSONObject afdJson = jsonObject.optJSONObject("afd");

            // The nested object is passed as is, even when the "afd" key is absent.
            afd = new AdComposeResponse(afdJson);

            valid = true;
        } catch (Exception e) {
            // Fields assigned before the failing step keep their values, so a non-valid instance
            // may still be partly filled.
            valid = false;
        }
    }

    /**
     * 返回所有的图片地址
     */
    public List<String> getImageUrls() {
        // Always returns a new list, never null. It is empty when adType is not 1 or when any
        // level of the chain is null or empty. For example, adType 1 with a first item whose
        // images are ["a","b"] yields ["a","b"].
        List<String> result = new ArrayList<>();

        if (1 != adType) {
            return result;
        }

        if (afd == null) {
            return result;
        }

        List<WelfareResponse> ads = afd.ads;

        if (ads == null || ads.size() == 0) {
            return result;
        }

        // Only index 0 is read at each level, so later ads, entries and items are ignored.
        WelfareResponse first_info = ads.get(0);

        if (first_info == null) {
            return result;
        }

        List<AdResponse> items = first_info.adInfos;

        if (items == null || items.size() == 0) {
            return result;
        }

        AdResponse entry = items.get(0);

        if (entry == null) {
            return result;
        }

        List<AdInfoItem> infos = entry.items;

        if (infos == null || infos.size() == 0) {
            return result;
        }


        AdInfoItem infoItem = infos.get(0);

        if (infoItem == null) {
            return result;
        }


        List<String> images = infoItem.images;

        if (images != null && images.size() > 0) {
            // The URLs are copied into the fresh list, so callers can change the result without
            // touching infoItem.images.
            result.addAll(images);
        }

        return result;
    }

    // 获取激励视频数据，不跟 isValid 挂钩
    public FeedItem getEncourageInfo() {
        // Uses the same first-element walk as getImageUrls but with no adType check, and returns
        // null at the first missing level.
        if (afd == null) {
            return null;
        }

        List<WelfareResponse> ads = afd.ads;

        if (ads == null || ads.size() == 0) {
            return null;
        }

        WelfareResponse first_info = ads.get(0);

        if (first_info == null) {
            return null;
        }

        List<AdResponse> items = first_info.adInfos;

        if (items == null || items.size() == 0) {
            return null;
        }

        AdResponse entry = items.get(0);

        if (entry == null) {
            return null;
        }

        List<AdInfoItem> infos = entry.items;

        if (infos == null || infos.size() == 0) {
            return null;
        }


        AdInfoItem infoItem = infos.get(0);

        if (infoItem == null) {
            return null;
        }

        // 只有数据有效的时候，才返回
        return infoItem.getValidEncourageInfo();
    }

    // 获取激励视频数据，不跟 isValid 挂钩
    public FeedItem findEncourageInfo() {
        // Walks the same chain and returns the same value as getEncourageInfo.
        if (afd == null) {
            return null;
        }

        List<WelfareResponse> ads = afd.ads;

        if (ads == null || ads.size() == 0) {
            return null;
        }

        WelfareResponse first_info = ads.get(0);

        if (first_info == null) {
            return null;
        }

        List<AdResponse> items = first_info.adInfos;

        if (items == null || items.size() == 0) {
            return null;
        }

        AdResponse entry = items.get(0);

        if (entry == null) {
            return null;
        }

        List<AdInfoItem> infos = entry.items;

        if (infos == null || infos.size() == 0) {
            return null;
        }


        AdInfoItem infoItem = infos.get(0);

        if (infoItem == null) {
            return null;
        }

        // 只有数据有效的时候，才返回
        return infoItem.getValidEncourageInfo();
    }

    /**
     * Leaves the defaults in place: adType 0, afd and listOptions null, valid false. getImageUrls
     * then returns an empty list and getEncourageInfo returns null.
     */
    public AdData() {
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasContent() {
        // Rebuilds the lookups on every call, walking the afd chain twice. Finding any image, or a
        // rewarded-video entry that has a video URL, is enough to make it true.
        return getImageUrls().size() != 0 || !TextUtils.isEmpty("") || getEncourageInfo() != null;
    }

}
