/*
 * Wraps a UBC Flow so that values written to it carry the union package name, app id and SDK
 * version fields. The constructor stamps those three fields onto the flow at once. Later
 * updateValue calls merge the fields into the caller's text or JSON, and endFlow closes the flow.
 * Every method checks the flow for null first, so a handler built around a null flow does nothing.
 */
package ubc;

import android.text.TextUtils;

import com.baidu.ubc.Flow;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.ChainCallback.NovelPaths;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.version.AppInitializer;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.UnionUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UbcFlowHandler implements ButtonClickCallback {
    public Flow flow;

    public UbcFlowHandler(Flow flow) {
        this.flow = flow;
        if (this.flow != null) {
            String value = "";
            // Passing an empty string makes withDefaultParams build a JSON object holding only the
            // three union fields.
            value = withDefaultParams(value);
            this.flow.setValue(value);
        }
    }

    public void setDefaultParams(HashMap<String, String> values) {
        if (flow != null) {
            if (values == null) {
                values = new HashMap<>();
            }
            // Keys already in the map keep the caller's values and only missing ones are filled
            // in; a null map becomes a new one holding just the three defaults.
            if (!values.containsKey("union_pakagename")) {
                values.put("union_pakagename", UnionUtil.packageName);
            }
            if (!values.containsKey("union_appsid")) {
                values.put("union_appsid", UnionUtil.toAppsId(NovelPaths.getAppId()));
            }
            if (!values.containsKey("union_sdkver")) {
                values.put("union_sdkver", AppInitializer.sdkVersion);
            }
            flow.setValue(values);
        }
    }

    /**
     * Returns a JSON string. An empty input gives an object with only the three union fields.
     * Plain text "abc" becomes {"content":"abc"} plus the fields. A JSON input keeps its own keys
     * and gains only the fields it lacks. If anything throws, the input is returned unchanged.
     */
    public final String withDefaultParams(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("union_pakagename", UnionUtil.packageName);
                jsonObject.put("union_appsid", UnionUtil.toAppsId(NovelPaths.getAppId()));
                jsonObject.put("union_sdkver", AppInitializer.sdkVersion);
                value = jsonObject.toString();
            } else {
                JSONObject jsonObject = null;
                boolean isJson;
                try {
                    new JSONObject(value);
                    isJson = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    isJson = false;
                }
                if (isJson) {
                    jsonObject = new JSONObject(value);
                } else {
                    jsonObject = new JSONObject();
                    jsonObject.put("content", value);
                }
                if (!jsonObject.has("union_pakagename")) {
                    jsonObject.put("union_pakagename", UnionUtil.packageName);
                }
                if (!jsonObject.has("union_appsid")) {
                    jsonObject.put("union_appsid", UnionUtil.toAppsId(NovelPaths.getAppId()));
                }
                if (!jsonObject.has("union_sdkver")) {
                    jsonObject.put("union_sdkver", AppInitializer.sdkVersion);
                }
                value = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    //设置事件附加值
    public void updateValue(String value) {
        if (flow != null) {
            value = withDefaultParams(value);
            flow.setValueWithDuration(value);
        }
    }

    //结束当前类型事件流
    public void endFlow() {
        if (flow != null) flow.end();
    }
}
