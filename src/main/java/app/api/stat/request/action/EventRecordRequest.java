/*
 * Builds the encrypted event record report: a JSON array string given at construction is parsed
 * with fastjson, wrapped under eventList, serialized to JSON text, logged, encrypted with a fixed
 * key string and placed under data in the map from getParams.
 */
package app.api.stat.request.action;

import com.alibaba.fastjson.JSON;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:自定义游戏事件信息上报请求
 */
public class EventRecordRequest extends BaseRequest {

    String eventListJson;

    public EventRecordRequest(String json){
        eventListJson = json;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = getParams();
        Map<String, Object> dataParams = newParamMap();
        // Null or empty input skips parsing, so the payload then holds only the newParamMap
        // entries; malformed JSON makes parseArray throw out of this method.
        if (eventListJson != null && eventListJson.length() > 0) {
            Object objEventArray = JSON.parseArray(eventListJson);
            dataParams.put("eventList", objEventArray);
        }
        JSONObject json = new JSONObject(dataParams);
        String data = json.toString();
        SdkLog.debug2("[EventStat] ," + buildUrl() + " data: " + data);
        SdkLog.info3("当前提交数据", "\n" + buildUrl() + "\n data: " + data);
        String encrypt = encryptData(data, "EVENT_RECORD_KEY_PLACEHOLDER");
        params.put("data", encrypt);
        return params;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/event/record";
    }
}
