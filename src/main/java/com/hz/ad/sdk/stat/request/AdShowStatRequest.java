/*
 * Sends ad show stats that the caller has already built as a JSONArray to the ad-show-stat path.
 * It follows the same steps as AdBizStatRequest: base data, plus "stats" when the array is
 * non-empty, serialised, encrypted and put under "data".
 */
package com.hz.ad.sdk.stat.request;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdShowStatRequest extends BaseRequest {

    /**
     * Package-private and used exactly as passed in. If it is null or empty, the request goes out
     * with no stats key.
     */
    JSONArray adShowStats;

    public AdShowStatRequest(JSONArray adshows) {
        adShowStats = adshows;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> data = createBaseParams();
        if (adShowStats != null && adShowStats.length() > 0) {
            data.put("stats", adShowStats);
        }
        String dataEncryptStr = new JSONObject(data).toString();
        HzLog.debug2("[AdShow] ," + buildUrl() + " data: " + dataEncryptStr);
        String dataEncrypt = encryptData(dataEncryptStr, "YOUR_APP_SECRET");
        params.put("data", dataEncrypt);
        return params;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/ad-show-stat";
    }
}
