/*
 * Asks the voice reward-rate path for its rates, sending only the base data fields. It takes no
 * arguments, and the data is serialised to JSON, encrypted and put under "data".
 */
package com.hz.ad.sdk.stat.request;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONObject;

public class VoiceAdRateRequest extends BaseRequest {

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> data = createBaseParams();
        // With nothing added, this JSON is exactly what createBaseParams returned.
        String dataEncryptStr = new JSONObject(data).toString();
        HzLog.debug2("[VoiceAdRateRequest] ," + buildUrl() + "  data: " + dataEncryptStr);
        String dataEncrypt = encryptData(dataEncryptStr, "YOUR_APP_SECRET");
        params.put("data", dataEncrypt);
        return params;
    }


    @Override
    public String getPath() {
        return "/app/api/wz/voice/reward-rate";
    }
}
