/*
 * Asks the get-reward path for a voice reward for one tag. The tag, icpm and stage number from the
 * constructor are added to the base data fields, then the whole map is serialised, encrypted and
 * put under "data".
 */
package com.hz.ad.sdk.stat.request;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONObject;

public class VoiceAdRewardRequest extends BaseRequest{

    private String tagId;
    private float icpm;
    private int stageNum;

    /**
     * The three values are stored once, and each call to getCommonParams reads them again.
     */
    public VoiceAdRewardRequest(String tagId, float icpm, int stageNum) {
        this.tagId = tagId;
        this.icpm = icpm;
        this.stageNum = stageNum;
    }


    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> data = createBaseParams();
        // These puts come after createBaseParams, so a base field of the same name would be
        // overwritten.
        data.put("tagId", tagId);
        // The float stays a JSON number, so 1.5f is written as 1.5, and stageNum is written as an
        // int.
        data.put("icpm", icpm);
        data.put("stageNum", stageNum);
        String dataEncryptStr = new JSONObject(data).toString();
        HzLog.debug2("[VoiceAdRewardRequest] ," + buildUrl() + "  data: " + dataEncryptStr);
        String dataEncrypt = encryptData(dataEncryptStr, "YOUR_APP_SECRET");
        params.put("data", dataEncrypt);
        return params;
    }


    @Override
    public String getPath() {
        return "/app/api/wz/voice/get-reward";
    }
}
