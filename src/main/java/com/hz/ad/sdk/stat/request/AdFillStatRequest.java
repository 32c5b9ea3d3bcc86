/*
 * Builds the fill-statistics array by counting load successes and failures for each ad id. The
 * first event for an id creates an entry with the ad type code and ad id, and later events for
 * that id raise loadAdSucNum or loadAdFailNum. Sending is left to AdBizStatRequest, which calls
 * buildStats.
 */
package com.hz.ad.sdk.stat.request;

import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdFillStatRequest extends AdBizStatRequest{
    public AdFillStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/fill-stat";
    }
    @Override
    protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
        JSONArray statArray = new JSONArray();
        if (adBizInfoSet != null) {
            Map<String, JSONObject> jsonObjectMap = new HashMap<>();
            for (AdBizInfo bizInfo : adBizInfoSet){
                // load results are counted per ad
                String key = bizInfo.adId;
                // For a repeated ad id, adType stays as converted from the first event, even if a
                // later event reports a different type.
                if (jsonObjectMap.containsKey(key)) {
                    JSONObject object = jsonObjectMap.get(key);
                    if (object == null) {
                        continue;
                    }
                    // Counts start from optInt, so an entry created by a failure gets loadAdSucNum
                    // 1 on its first success. Nodes other than the two load results are ignored.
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
                    // An event whose node matches neither case still creates an entry, with only
                    // adType and adp and no counter.
                    JSONObject statObject = new JSONObject();
                    statObject.put("adType", toAdTypeCode(bizInfo.adType));
                    statObject.put("adp", bizInfo.adId);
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
