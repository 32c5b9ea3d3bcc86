/*
 * Builds the voice-ad statistics array with one JSON object per event and no merging or counting.
 * Each object copies the event's ad, pricing and timing fields and adds the SDK app key.
 */
package com.hz.ad.sdk.stat.request;

import android.text.TextUtils;

import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.json.JSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceAdStatRequest extends AdBizStatRequest {

    public VoiceAdStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/voice/ad-voice-stat";
    }

    @Override
    protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
        JSONArray statArray = new JSONArray();
        if (adBizInfoSet != null) {
            // Every event yields its own entry, so the array has exactly as many elements as the
            // set.
            for (AdBizInfo bizInfo : adBizInfoSet) {
                JSONObject statObject = new JSONObject();
                statObject.put("appId",bizInfo.appId);
                // cid is the SDK-wide app key, so it is the same for every entry in the batch.
                statObject.put("cid", SdkCore.getAppKey());
                statObject.put("adp",bizInfo.adId);
                statObject.put("placeId",!TextUtils.isEmpty(bizInfo.placeId)? bizInfo.placeId : "");
                // adType is sent as stored, not converted with toAdTypeCode as in the other
                // statistics requests.
                statObject.put("adType",bizInfo.adType);
                // The raw node name is sent as actionType instead of being turned into a counter.
                statObject.put("actionType",bizInfo.node);
                statObject.put("ecpm",bizInfo.ecpm);
                statObject.put("icpm",bizInfo.icpm);
                statObject.put("tagId",bizInfo.tagId);
                statObject.put("loadTime",bizInfo.loadTime);

                statArray.put(statObject);
            }
        }
        return statArray;
    }
}
