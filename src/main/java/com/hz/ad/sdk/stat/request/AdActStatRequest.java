/*
 * Turns a batch of ad business events into the JSON array posted to the ad-action statistics
 * endpoint. buildStats groups events by ad, placement, node and trigger time. The first event of a
 * group creates a full entry carrying ad, device, WiFi, location and custom-JSON fields, and a
 * counter set to 1. Later events of the same group only raise the counter named by their node.
 * Sending and encoding are left to AdBizStatRequest, which receives the set through the
 * constructor and calls buildStats.
 */
package com.hz.ad.sdk.stat.request;

import android.location.Location;
import android.text.TextUtils;

import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.DeviceUtils2;
import com.hz.sdk.core.utils.WifiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdActStatRequest extends AdBizStatRequest {

    public AdActStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/v2/ad-act-stat";
    }

    @Override
    protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
        JSONArray statArray = new JSONArray();
        if (adBizInfoSet != null) {
            Map<String, JSONObject> jsonObjectMap = new HashMap<>();
            for (AdBizInfo bizInfo : adBizInfoSet) {
                // events of the same ad, placement, node and trigger time are merged into one entry
                String key = bizInfo.adId + bizInfo.placeId + bizInfo.node + bizInfo.timestamp;
                // A repeat of a key keeps every field of the first event and only raises one
                // counter, so per-event values such as loadTime or uuid of later events are
                // dropped.
                if (jsonObjectMap.containsKey(key)) {
                    JSONObject object = jsonObjectMap.get(key);
                    if (object == null) {
                        continue;
                    }
                    // Counters start from optInt, which gives 0 when the field is absent, so two
                    // SHOW events under one key give showNum 1 and then 2. Every node except SHOW
                    // also overwrites ecpm with an empty string. A node matching no case leaves
                    // the entry untouched.
                    switch (bizInfo.node) {
                        case "HZ_AD_STAT_NODE_SHOW":
                            int num = object.optInt("showNum");
                            object.put("showNum", num + 1);
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_END":
                            int playEndNum = object.optInt("finishPlayNum");
                            object.put("finishPlayNum", playEndNum + 1);
                            object.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_PLAY_REWARD":
                            int rewardNum = object.optInt("rewardPlayNum");
                            object.put("rewardPlayNum", rewardNum + 1);
                            object.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_CLOSE":
                            int closeNum = object.optInt("closeNum");
                            object.put("closeNum", closeNum + 1);
                            object.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_CLICK":
                            int clickNum = object.optInt("clickNum");
                            object.put("clickNum", clickNum + 1);
                            object.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_SKIP":
                            int skipNum = object.optInt("skipNum");
                            object.put("skipNum", skipNum + 1);
                            object.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_REQUEST":
                            int spqNum = object.optInt("requestNum");
                            object.put("requestNum", spqNum + 1);
                            object.put("ecpm","");
                            break;

                    }
                } else {
                    // First event of a key; its fields become the values reported for the whole
                    // group.
                    JSONObject statObject = new JSONObject();
                    statObject.put("adType", toAdTypeCode(bizInfo.adType));
                    statObject.put("adp", bizInfo.adId);
                    // adpId and placeId are sent as an empty string when null or empty instead of
                    // being left out.
                    statObject.put("adpId", !TextUtils.isEmpty(bizInfo.adpId) ? bizInfo.adpId : "");
                    statObject.put("placeId", !TextUtils.isEmpty(bizInfo.placeId) ? bizInfo.placeId : "");
                    statObject.put("capSign", bizInfo.capSign);
                    statObject.put("uuid", bizInfo.uuid);
                    statObject.put("triggerTime", bizInfo.timestamp);
                    statObject.put("loadTime", bizInfo.loadTime);
                    statObject.put("startStamp",bizInfo.startStamp);
                    statObject.put("endStamp", bizInfo.endStamp);
                    statObject.put("adSourceId",bizInfo.adSourceId);
                    statObject.put("requestId",bizInfo.requestId);
                    // The limit config is looked up by the converted ad type code, and limitCfgId
                    // is only added when the manager returns a value.
                    Integer limitCfgId = AdBizStatManager.getInstance().getLimitConfig(toAdTypeCode(bizInfo.adType));
                    if (limitCfgId != null) {
                        statObject.put("limitCfgId", limitCfgId);
                    }
                    statObject.put("expireTimestamp",bizInfo.expireTimestamp);
                    statObject.put("showId",bizInfo.showId);
                    statObject.put("segmentName",bizInfo.segmentName);
                    // Both WiFi fields are read from the SDK's global context each time a new
                    // entry is built.
                    statObject.put("wifiBssid",TokenManager.getOperatorName(SdkCore.getContext()));
                    statObject.put("wifiName",WifiUtils.getSsid(SdkCore.getContext()));
                    
                    // customJson is parsed only for an optional transId; a null or malformed value
                    // throws, the exception is printed and the entry is sent without transId.
                    try {
                        JSONObject customObj = new JSONObject(bizInfo.customJson);
                        if (customObj.has("transId")) statObject.put("transId",customObj.getString("transId"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }



                    // Without a location, both coordinates are sent as 0.
                    Location location = DeviceUtils2.getLocation(SdkCore.getContext());
                    if (location == null) {
                        statObject.put("longitude", 0);
                        statObject.put("latitude", 0);
                    } else {
                        statObject.put("longitude", location.getLongitude());
                        statObject.put("latitude", location.getLatitude());
                    }

                    // Only SHOW sends createType, appId, adProviderKey and the real ecpm. Every
                    // other known node sends an empty ecpm, and an unknown node gets no counter at
                    // all.
                    switch (bizInfo.node) {
                        case "HZ_AD_STAT_NODE_SHOW":
                            statObject.put("createType",bizInfo.createType);
                            statObject.put("appId",bizInfo.appId);
                            statObject.put("adProviderKey",bizInfo.adProviderKey);
                            statObject.put("ecpm",bizInfo.ecpm);
                            statObject.put("showNum", 1);
                            break;
                        case "HZ_AD_STAT_NODE_CLICK":
                            statObject.put("clickNum", 1);
                            statObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_CLOSE":
                            statObject.put("closeNum", 1);
                            statObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_SKIP":
                            statObject.put("skipNum", 1);
                            statObject.put("ecpm","");
                            break;
                        case "HZ_AD_STAT_NODE_REQUEST":
                            statObject.put("requestNum", 1);
                            statObject.put("ecpm","");
                            break;

                        case "HZ_AD_STAT_NODE_PLAY_REWARD":
                            statObject.put("rewardPlayNum", 1);
                            statObject.put("ecpm","");
                            break;

                        case "HZ_AD_STAT_NODE_PLAY_END":
                            statObject.put("finishPlayNum", 1);
                            statObject.put("ecpm","");
                            break;

                    }
                    jsonObjectMap.put(key, statObject);
                }
            }
            // HashMap iteration order is unspecified, so the array order need not follow the input
            // order.
            for (Map.Entry<String, JSONObject> jsonEntry : jsonObjectMap.entrySet()) {
                JSONObject jsonObject = jsonEntry.getValue();
                statArray.put(jsonObject);
            }
        }
        return statArray;
    }
}
