/*
 * Builds the encrypted report of custom game event details, mirroring the action report: the set
 * from the constructor becomes a JSON array of CustomEventDetailsInfo under eventData, and the map
 * is serialized, logged, encrypted and put under data.
 */
package app.api.stat.request.detail;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.utils.SdkLog;
import com.hz.stat.bean.CustomEventDetailsInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:自定义游戏事件明细信息上报请求
 */
public class EventDetailsRequest extends BaseRequest {

    // 自定义事件明细数据
    private JSet<CustomEventDetailsInfo> eventDetails;

    public EventDetailsRequest(JSet<CustomEventDetailsInfo> eventDetails) {
        this.eventDetails = eventDetails;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> dataParams = newParamMap();
        // Null or an empty set omits eventData rather than sending an empty array.
        if (eventDetails != null && eventDetails.size() > 0) {
            dataParams.put("eventData", JsonConverter.setToJsonArray(eventDetails, CustomEventDetailsInfo.class));
        }
        JSONObject json = new JSONObject(dataParams);
        String data = json.toString();
        SdkLog.debug2("[stat] game event details, data: " + data);
        // Shares its key string with the action report; only the path and element type differ.
        String encrypt = encryptData(data, "STAT_EVENT_KEY_PLACEHOLDER");
        params.put("data", encrypt);
        return params;
    }

    @Override
    public String getPath() {
        // 自定义游戏事件明细信息地址
        return "/api/wz/userStatistics/operateTimeUactStat.jhtml";
    }
}
