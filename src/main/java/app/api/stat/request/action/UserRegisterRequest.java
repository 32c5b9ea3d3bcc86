/*
 * Builds the user register report the same way as the activity report, encrypting JSON from
 * newParamMap with the same key string, but posts to a different path.
 */
package app.api.stat.request.action;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:用户注册数据上报
 */
public class UserRegisterRequest extends BaseRequest {

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> dataParams = newParamMap();
        JSONObject json = new JSONObject(dataParams);
        String data = json.toString();
        String encrypt = encryptData(data, "USER_STAT_KEY_PLACEHOLDER");
        // Logs the plain JSON, not the encrypted value stored under data.
        SdkLog.debug2("<User> user register, data: " + data);
        params.put("data", encrypt);
        return params;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/activity";
    }
}
