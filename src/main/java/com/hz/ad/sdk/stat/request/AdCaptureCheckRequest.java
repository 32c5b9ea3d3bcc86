/*
 * Builds the encrypted request body for the capture-check endpoint from one ad's type, id, tap
 * coordinates, uuid and close flag. The fields are merged into the base parameters, serialized to
 * JSON, logged and then encrypted into the single "data" parameter.
 */
package com.hz.ad.sdk.stat.request;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONObject;

public class AdCaptureCheckRequest extends BaseRequest {


    private int adType;
    private String adp;
    private float x;
    private float y;
    private String uuid;
    private int closeFlag;

    public AdCaptureCheckRequest(int adType,String adp,float x,float y,String uuid,int closeFlag){

        this.adType = adType;
        this.adp = adp;
        this.x = x;
        this.y = y;
        this.uuid = uuid;
        this.closeFlag = closeFlag;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/capt/check";
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        // getParams supplies the outer map, and only the encrypted payload is added to it.
        Map<String, Object> params = getParams();

        Map<String, Object> baseParams = createBaseParams();
        baseParams.put("adType",adType);
        baseParams.put("adp",adp);
        // coordinates are only sent when at least one of them is set
        if(x > 0 || y > 0){
            // The cast drops the fraction toward zero, so 12.9 is sent as 12. When both
            // coordinates are 0 or negative, neither is sent.
            baseParams.put("x",(int)x);
            baseParams.put("y",(int)y);
        }
        baseParams.put("uuid",uuid);
        baseParams.put("closeFlag",closeFlag);
        JSONObject json = new JSONObject(baseParams);

        String jsonStr = json.toString();

        // The log shows the payload before it is encrypted.
        HzLog.debug2("[AdCrRequest] ," + buildUrl()+" data: "+jsonStr);

        params.put("data", BaseRequest.encryptData(jsonStr, "YOUR_APP_SECRET"));

        return params;
    }
}
