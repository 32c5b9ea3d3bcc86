/*
 * Builds the encrypted report of custom game event actions. getCommonParams converts the set given
 * at construction to a JSON array of CustomEventInfo under eventData, serializes the parameter map
 * to JSON text, logs it, encrypts it and stores it under data; getPath gives the endpoint.
 */
package app.api.stat.request.detail;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.utils.SdkLog;
import com.hz.stat.bean.CustomEventInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:自定义游戏事件信息上报请求
 */
public class EventActionRequest extends BaseRequest {

    // 自定义事件数据
    private JSet<CustomEventInfo> eventActions;

    public EventActionRequest(JSet<CustomEventInfo> eventActions) {
        this.eventActions = eventActions;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> dataParams = newParamMap();
        // A null or empty set leaves eventData out, so the encrypted payload then carries only the
        // newParamMap entries.
        if (eventActions != null && eventActions.size() > 0) {
            dataParams.put("eventData", JsonConverter.setToJsonArray(eventActions, CustomEventInfo.class));
        }
        JSONObject json = new JSONObject(dataParams);
        String data = json.toString();
        SdkLog.debug2("[stat] game event action, data: " + data);
        String encrypt = encryptData(data, "STAT_EVENT_KEY_PLACEHOLDER");
        params.put("data", encrypt);
        return params;
    }

    @Override
    public String getPath() {
        // 自定义游戏事件信息地址
        return "/api/wz/userStatistics/operateUactStat.jhtml";
    }
}
