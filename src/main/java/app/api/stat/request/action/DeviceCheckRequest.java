/*
 * Builds the request for the device check endpoint: getCommonParams adds the constructor's
 * deviceId to the map from getParams and nests a second parameter map under data.
 */
package app.api.stat.request.action;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLog;

import java.util.Map;

/**
 * 功能: 设备号生成或校验器
 */
public class DeviceCheckRequest extends BaseRequest {

    private String deviceId;

    public DeviceCheckRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> dataParams = newParamMap();
        params.put("deviceId", deviceId);
        SdkLog.debug2("<Device> deviceId generate, data: " + dataParams);
        // Here data stays a plain map, not encrypted JSON text.
        params.put("data", dataParams);
        return params;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/device/check";
    }
}
