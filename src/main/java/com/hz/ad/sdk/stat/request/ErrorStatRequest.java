/*
 * Reports one error to the error-statistics endpoint. The error bean is converted to JSON text and
 * placed with the numeric type into the base parameters. The result is serialized, logged and
 * encrypted into the "data" parameter.
 */
package com.hz.ad.sdk.stat.request;

import com.hz.ad.sdk.net.model.AdErrorInfo;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONObject;

public class ErrorStatRequest extends BaseRequest {

    /**
     * Both fields are set only by the constructor and are read when the parameters are built.
     */
    int type;
    AdErrorInfo errorInfo;

    public ErrorStatRequest(int type, AdErrorInfo adErrorInfo) {
        this.type = type;
        this.errorInfo = adErrorInfo;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {

        Map<String, Object> params = getParams();
        Map<String, Object> baseParams = createBaseParams();
        // errorObject holds the bean's JSON as a string, so in the payload it appears as an
        // escaped string nested inside the outer JSON, not as an object.
        baseParams.put("errorObject",getErrorInfoJson());
        baseParams.put("type", type);

        JSONObject json = new JSONObject(baseParams);

        String jsonStr = json.toString();

        HzLog.debug2("[VoiceAdRateRequest] ," + buildUrl() + "  data: " + jsonStr);

        params.put("data", BaseRequest.encryptData(jsonStr, "YOUR_APP_SECRET"));

        return params;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/error-stat";
    }

    /**
     * Serializes the stored error bean through JsonConverter and returns its text.
     */
    public String getErrorInfoJson() {
        return JsonConverter.beanToJson(errorInfo).toString();
    }

}
