/*
 * Builds the user activity report: getCommonParams turns the map from newParamMap into JSON text,
 * encrypts it with a fixed key string and places the result under data in the map from getParams.
 */
package app.api.stat.request.action;

import com.hz.sdk.core.http.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:用户活跃数据上报
 */
public class UserActivityStatRequest extends BaseRequest {

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> dataParams = newParamMap();
        JSONObject json = new JSONObject(dataParams);
        String data = json.toString();
        String encrypt = encryptData(data, "USER_STAT_KEY_PLACEHOLDER");
        params.put("data", encrypt);
        return params;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/activity/stat";
    }

}
