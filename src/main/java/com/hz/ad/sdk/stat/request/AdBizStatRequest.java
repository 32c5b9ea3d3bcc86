/*
 * Base for requests that report batches of AdBizInfo events. getCommonParams starts from getParams
 * and createBaseParams. When the set is non-empty, it adds the array that the subclass's
 * buildStats returns under "stats". It then serialises the data map to JSON, encrypts it and puts
 * it under "data". Subclasses supply buildStats and may use toAdTypeCode and the KEY_ names.
 */
package com.hz.ad.sdk.stat.request;

import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdBizStatRequest extends BaseRequest {

    /**
     * Key names for per-place counters, for subclasses to use when they build stats entries.
     */
    protected static final String KEY_PLACE_ID = "placeId";
    protected static final String KEY_AD_TYPE = "adType";
    protected static final String KEY_ADP = "adp";
    protected static final String KEY_ADP_ID = "adpId";
    protected static final String KEY_SHOW_NUM = "showNum";
    protected static final String KEY_FINISH_PLAY_NUM = "finishPlayNum";
    protected static final String KEY_REWARD_PLAY_NUM = "rewardPlayNum";
    protected static final String KEY_SKIP_NUM = "skipNum";
    protected static final String KEY_LOAD_AD_SUC_NUM = "loadAdSucNum";
    protected static final String KEY_LOAD_AD_FAIL_NUM = "loadAdFailNum";
    protected static final String KEY_CLICK_NUM = "clickNum";
    protected static final String KEY_CLOSE_NUM = "closeNum";
    protected static final String KEY_REQUEST_NUM = "requestNum ";


    /**
     * Codes returned by toAdTypeCode. 8 to 10 are not used, and 0 is what any unknown name yields.
     */
    private static final int TYPE_REWARDED_VIDEO = 1;
    private static final int TYPE_FULL_VIDEO = 2;
    private static final int TYPE_SPLASH = 3;
    private static final int TYPE_BANNER = 4;
    private static final int TYPE_INTERSTITIAL = 5;
    private static final int TYPE_NATIVE_EXPRESS = 6;
    private static final int TYPE_DRAW_VIDEO = 7;
    private static final int TYPE_NOVEL_VIDEO = 11;

    /**
     * May be null or empty. In that case getCommonParams sends no stats key at all.
     */
    private final JSet<AdBizInfo> adBizInfos;

    /**
     * Maps a place type name to its code by exact, case-sensitive match. "nativeExpress" gives 6,
     * while "drawvideo" must be all lower case, so "drawVideo" gives 0. A null name throws
     * NullPointerException, as any String switch does.
     */
    protected int toAdTypeCode(String placeType) {
        switch (placeType) {
            case "rewardedVideo":
                return TYPE_REWARDED_VIDEO;
            case "fullVideo":
                return TYPE_FULL_VIDEO;
            case "splash":
                return TYPE_SPLASH;
            case "banner":
                return TYPE_BANNER;
            case "interstitial":
                return TYPE_INTERSTITIAL;
            case "nativeExpress":
                return TYPE_NATIVE_EXPRESS;
            case "drawvideo":
                return TYPE_DRAW_VIDEO;
            case "novelVideo":
                return TYPE_NOVEL_VIDEO;
            default:
                return 0;
        }
    }

    public AdBizStatRequest(JSet<AdBizInfo> adBizInfos) {
        this.adBizInfos = adBizInfos;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        // The log line comes before encryptData, so the time it prints covers building the data
        // but not encrypting it.
        long begin = System.currentTimeMillis();
        Map<String, Object> params = getParams();
        Map<String, Object> data = createBaseParams();
        if (adBizInfos != null && adBizInfos.size() > 0) {
            data.put("stats", buildStats(adBizInfos));
        }
        // JSONObject keeps the JSONArray from buildStats as a nested array, not a quoted string.
        String dataEncryptStr = new JSONObject(data).toString();
        HzLog.debug2("[stat] ," + buildUrl() + " data: " + dataEncryptStr + ", time:" + (System.currentTimeMillis() - begin));
        String dataEncrypt = encryptData(dataEncryptStr, "YOUR_APP_SECRET");
        params.put("data", dataEncrypt);
        return params;
    }

    /**
     * Called only when the set holds at least one record. Any Throwable it throws escapes
     * getCommonParams.
     */
    protected abstract JSONArray buildStats(JSet<AdBizInfo> adBizInfos) throws Throwable;
}
