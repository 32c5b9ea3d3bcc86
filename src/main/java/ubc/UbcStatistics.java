/*
 * Sends UBC events and starts UBC flows through a lazily looked-up UBCManager, adding union
 * package name, app id and SDK version fields to event values. translateValue turns a non-empty
 * value into a JSON object, wrapping plain text under "content". addUnionParams then puts the
 * three fields inside that object's "ext" object. onEvent2 runs this path before onEvent.
 * beginFlow and beginFlowWithType instead hand a Flow to UbcFlowHandler, which adds the fields its
 * own way. The remaining alias methods return the same results under other names.
 */
package ubc;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.ubc.Flow;
import com.baidu.ubc.UBCManager;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.ChainCallback.NovelPaths;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.version.AppInitializer;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.UnionUtil;

import app.core.SdkRuntime;

import org.json.JSONException;
import org.json.JSONObject;

public class UbcStatistics implements ButtonClickCallback {

    public UBCManager ubcManager;

    /**
     * Always overwrites the three union fields, even when ext already has them, and stores ext
     * back as a nested object rather than a string. For example, an ext string holding {"a":1}
     * becomes an ext object holding a plus the three fields. A null input is returned as null.
     */
    public final JSONObject addUnionParams(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                JSONObject extJobject = null;
                if (jsonObject.has("ext")) {
                    String ext = jsonObject.getString("ext");
                    boolean isJson;
                    try {
                        new JSONObject(ext);
                        isJson = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isJson = false;
                    }
                    if (isJson) {
                        extJobject = new JSONObject(ext);
                    }
                    // An ext that does not parse as JSON is replaced by an empty object, so its
                    // old content is lost.
                    if (extJobject == null) {
                        extJobject = new JSONObject();
                    }
                } else {
                    extJobject = new JSONObject();
                }
                extJobject.put("union_pakagename", UnionUtil.packageName);
                extJobject.put("union_appsid", UnionUtil.toAppsId(NovelPaths.getAppId()));
                extJobject.put("union_sdkver", AppInitializer.sdkVersion);
                jsonObject.put("ext", extJobject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TEST","FUNC translateValue 117 jsonObject = " + jsonObject);
        }
        return jsonObject;
    }

    public final String translateValue(String value) {
        try {
            // An empty or null value skips all wrapping and is returned as is, so onEvent2 sends
            // an empty string for a null event.
            if (!TextUtils.isEmpty(value)) {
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
                    // Plain text such as hello is kept as {"content":"hello"} before ext is added.
                    jsonObject = new JSONObject();
                    jsonObject.put("content", value);
                }
                jsonObject = addUnionParams(jsonObject);
                if (jsonObject != null) {
                    value = jsonObject.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TEST","FUNC translateValue 90 value = " + value);
        }
        return value;
    }

    //UBC服务之onEvent
    public void onEvent2(String id, JSONObject eventValue) {
        String value = eventValue != null ? eventValue.toString() : "";
        String translateValue = translateValue(value);
        // When no manager is available, the event is silently dropped.
        if (getUbcManager() != null) getUbcManager().onEvent(id, translateValue);
    }

    //UBC服务之beginFlow
    public UbcFlowHandler beginFlow(String id) {
        // Returns null without a manager, so callers must check before use. A null Flow from the
        // manager still yields a handler whose methods do nothing.
        if (getUbcManager() != null) {
            Flow flow = getUbcManager().beginFlow(id);
            return new UbcFlowHandler(flow);
        }
        return null;
    }

    //UBC服务之beginFlow
    public UbcFlowHandler beginFlowWithType(String id, int durationValue) {
        if (getUbcManager() != null) {
            Flow flow = getUbcManager().beginFlow(id, durationValue);
            return new UbcFlowHandler(flow);
        }
        return null;
    }

    public final UBCManager getUbcManager() {
        // A failed lookup is not cached, so each call retries until the service returns non-null.
        if (ubcManager == null) {
            ubcManager = (UBCManager) SdkRuntime
                    .getService(UBCManager.SERVICE_REFERENCE);
        }
        return ubcManager;
    }

    /** 小说打点取用的名字：同 translateValue。 */
    public final String encode(String value) {
        return translateValue(value);
    }

    /** 小说打点取用的名字：同 getUbcManager。 */
    public final UBCManager getListener() {
        return getUbcManager();
    }

    /** 小说打点取用的名字：同 translateValue。 */
    public final String wrapJson(String value) {
        return translateValue(value);
    }

    /** 小说打点取用的名字：同 translateValue。 */
    public final String addCommonParams(String value) {
        return translateValue(value);
    }

    /** 小说打点取用的名字：同 getUbcManager。 */
    public final UBCManager getEventLogger() {
        return getUbcManager();
    }
}
