/*
 * Builds the request for the user activity endpoint. It serializes the base parameters to JSON,
 * encrypts them with a fixed key through BaseRequest.encryptData, and adds the result as "data" to
 * the map returned by getParams.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONObject;

public class ActivityRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/user/api/wz/user/activity";
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();

        Map<String, Object> paramsValue = createBaseParams();
        JSONObject jsonObject = new JSONObject(paramsValue);
        String paramsBody = jsonObject.toString();
        String data = BaseRequest.encryptData(paramsBody, "DATA_KEY_PLACEHOLDER");
        HzLog.debug2("<User> user token, data: " + paramsBody);

        params.put("data", data);
        return params;
    }
}
