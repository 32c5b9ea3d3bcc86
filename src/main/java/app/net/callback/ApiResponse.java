package app.net.callback;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 小说服务的应答：{"errno":0,"errmsg":"","uid":"…","servertime":…,"version":"…",
 * "data":{"novel":{"&lt;action&gt;":{"data":…}}}}。data 是其中的 "data" 对象。
 */
public class ApiResponse {
    /** 最近一次应答带回的用户令牌、追踪日志和标记，非空时才更新。 */
    public static String userToken;
    public static String traceLog;
    public static String adbFlag;

    public int code;
    public String msg;
    public String uid;
    public long serverTime;
    public String version;
    public JSONObject data;

    /** 解析应答正文；不是 JSON 对象时返回 null。 */
    public static ApiResponse parse(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
        ApiResponse response = new ApiResponse();
        response.code = json.optInt("errno", json.optInt("code", 0));
        response.msg = json.optString("errmsg");
        response.uid = json.optString("uid");
        response.serverTime = json.optLong("servertime");
        response.version = json.optString("version");
        response.data = json.optJSONObject("data");
        String token = json.optString("user_token");
        if (!TextUtils.isEmpty(token)) {
            userToken = token;
        }
        String trace = json.optString("trace_log");
        if (!TextUtils.isEmpty(trace)) {
            traceLog = trace;
        }
        String flag = json.optString("adb_flag");
        if (!TextUtils.isEmpty(flag)) {
            adbFlag = flag;
        }
        return response;
    }

    /** data.&lt;module&gt;.&lt;action&gt; 那一段；没有时返回 null。 */
    public RequestContext getContext(String module, String action) {
        if (data == null || module == null || action == null) {
            return null;
        }
        JSONObject moduleJson = data.optJSONObject(module);
        return moduleJson == null ? null : RequestContext.parse(module, action, moduleJson.optJSONObject(action));
    }
}
