/*
 * Builds the global fill-statistics array by counting load successes and failures for each ad
 * type, regardless of ad id. Each type gets one entry holding the converted type code, a placeId
 * and the two counters. Sending is left to AdBizStatRequest, which calls buildStats.
 */
package com.hz.ad.sdk.stat.request;

import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalFillStatRequest extends AdBizStatRequest{

    public GlobalFillStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/global-fill-stat";
    }

    @Override
    protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
        JSONArray statArray = new JSONArray();
        if (adBizInfoSet != null) {
            Map<String, JSONObject> jsonObjectMap = new HashMap<>();
            for (AdBizInfo bizInfo : adBizInfoSet){
                // load results are counted per ad type
                String key = bizInfo.adType;
                if (jsonObjectMap.containsKey(key)) {
                    JSONObject object = jsonObjectMap.get(key);
                    if (object == null) {
                        continue;
                    }
                    // Counters start from optInt, so three successes and one failure for the same
                    // type give loadAdSucNum 3 and loadAdFailNum 1. Any other node leaves the
                    // entry unchanged.
                    switch (bizInfo.node) {
                        case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
                            int spqNum = object.optInt("loadAdSucNum");
                            object.put("loadAdSucNum", spqNum + 1);
                            break;

                        case "HZ_AD_STAT_NODE_LOAD_FAIL":
                            int imNum = object.optInt("loadAdFailNum");
                            object.put("loadAdFailNum", imNum + 1);
                            break;
                    }
                } else {
                    JSONObject statObject = new JSONObject();
                    statObject.put("adType", toAdTypeCode(bizInfo.adType));
                    // placeId comes from the first event seen for this type, and later events
                    // never change it.
                    statObject.put("placeId", bizInfo.placeId);
                    // If the first event's node is neither load result, the entry is created with
                    // no counter. A later load result then starts that counter from 0.
                    switch (bizInfo.node) {
                        case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
                            statObject.put("loadAdSucNum", 1);
                            break;
                        case "HZ_AD_STAT_NODE_LOAD_FAIL":
                            statObject.put("loadAdFailNum", 1);
                            break;
                    }
                    jsonObjectMap.put(key, statObject);
                }
            }
            // Entry order follows HashMap iteration, not input order.
            for (Map.Entry<String, JSONObject> jsonEntry : jsonObjectMap.entrySet()) {
                JSONObject jsonObject = jsonEntry.getValue();
                statArray.put(jsonObject);
            }
        }
        return statArray;
    }
}
