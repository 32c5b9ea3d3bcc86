/*
 * Static, process-wide holder for reporting settings: client id, app name, trace id, bill name,
 * environment, server URL, an enabled flag, a finished flag and extra JSON text. Each value is
 * read and written through plain static getters and setters. parseConfig fills the app name and
 * trace id from a JSON config string.
 */
package app.jssdk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkLog {
    static {
        new HashMap<String, Object>(0);
    }

    public static String clientId;
    public static String appName;
    public static String traceId;
    public static String billName;
    public static String env;
    public static String serverUrl;
    public static boolean enabled = true;
    /** 服务端告知本次阅读的统计已收齐，不必再上传 */
    public static boolean finished;
    /** 接入方给的附加信息（JSON 字符串），随统计一起上报 */
    public static String extra;

    public static void setLogLevel(int level) {
    }

    public static String getAppName() {
        return appName;
    }

    public static void setClientId(String clientId) {
        SdkLog.clientId = clientId;
    }

    public static String getEnv() {
        return env;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setServerUrl(String serverUrl) {
        SdkLog.serverUrl = serverUrl;
    }

    public static void setEnabled(boolean enabled) {
        SdkLog.enabled = enabled;
    }

    public static void setAppName(String appName) {
        SdkLog.appName = appName;
    }

    public static void setEnv(String env) {
        SdkLog.env = env;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    /**
     * The "billname" value is stored as appName, not billName. optString returns "" for missing
     * keys, so absent keys overwrite earlier values with empty strings. A string that is not valid
     * JSON is only printed and leaves every field unchanged.
     */
    public static void parseConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);
            String traceId = json.optString("trace_id");
            String billName = json.optString("billname");
            setAppName(billName);
            setTraceId(traceId);
            if (json.has("enable_js_inject")) {
                boolean enableJsInject = json.optBoolean("enable_js_inject");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setBillName(String billName) {
        SdkLog.billName = billName;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setTraceId(String traceId) {
        SdkLog.traceId = traceId;
    }

    public static String getBillName() {
        return billName;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setFinished(boolean finished) {
        SdkLog.finished = finished;
    }

    public static boolean isFinished() {
        return finished;
    }

    public static void setExtra(String extra) {
        SdkLog.extra = extra;
    }

    public static String getExtra() {
        return extra;
    }
}
