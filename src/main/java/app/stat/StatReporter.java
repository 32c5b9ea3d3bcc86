/*
 * Builds the request for one statistics event. getCommonParams takes the base parameters and adds
 * a data field holding the encrypted JSON of statKey and statVal. getPath supplies the endpoint
 * path.
 */
package app.stat;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.HzLog;

import java.util.Map;

import org.json.JSONObject;

public class StatReporter extends BaseRequest {

    private final int statKey;
    private final String statVal;

    public StatReporter(int statKey, String statVal) {
        this.statKey = statKey;
        this.statVal = statVal;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> mainParams = getParams();
        Map<String, Object> dataMap = newParamMap();
        dataMap.put("statKey", statKey);
        dataMap.put("statVal", statVal);
        // The JSON is logged in plain form at debug level before it is encrypted.
        String data = new JSONObject(dataMap).toString();
        HzLog.debug("[stat] event action, data: " + data);
        mainParams.put("data", BaseRequest.encryptData(data, "YOUR_STAT_DATA_KEY"));
        return mainParams;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/app/act/stat";
    }
}
