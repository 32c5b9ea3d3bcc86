/*
 * Runnable that carries out one web-storage request from page script and answers through a named
 * JavaScript callback. run parses a JSON object with action, key and data, applies get, set or
 * delete to the bridge's storage, then loads a javascript: URL calling the callback with a result
 * object. Nothing happens and the callback is never called when the web view is null, when action
 * or key is empty, or when the JSON is malformed.
 */
package app.bridge.sailor.delegate.jsinvoke;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class WebStorageTask implements Runnable {
    public final String callbackName;
    public final UtilsJsBridge listContainer;
    public final String json;

    public WebStorageTask(UtilsJsBridge listContainer, String json, String callbackName) {
        this.listContainer = listContainer;
        this.json = json;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        if (UtilsJsBridge.getWebView(this.listContainer) != null) {
            try {
                JSONObject jsonObject = new JSONObject(this.json);
                String action = jsonObject.optString("action");
                String key = jsonObject.optString("key");
                if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(key)) {
                    String data = jsonObject.optString("data");
                    // Only get fills result, with the empty string when the key is absent; set,
                    // delete and unrecognised actions reply with empty data.
                    String result = "";
                    if (action.equalsIgnoreCase("get")) {
                        result = UtilsJsBridge.getStorage(this.listContainer).getString(key, "");
                    } else if (action.equalsIgnoreCase("set")) {
                        UtilsJsBridge.getStorage(this.listContainer).putString(key, data);
                    } else if (action.equalsIgnoreCase("delete")) {
                        UtilsJsBridge.getStorage(this.listContainer).remove(key);
                    }
                    // Any non-empty action, unknown ones included, gets errno 1 and errmsg
                    // success; for example get of key name holding abc with callback cb loads
                    // javascript:cb({"errno":"1","errmsg":"success","data":"abc"});
                    JSONObject jsResult = new JSONObject();
                    jsResult.putOpt("errno", "1");
                    jsResult.putOpt("errmsg", "success");
                    jsResult.putOpt("data", result);
                    String content = jsResult.toString();
                    if (UtilsJsBridge.DEBUG) {
                        Log.i("UtilsJS", "webStorage" + " action:" + action + " key:" + key + " result:" + result.length());
                    }
                    // callbackName is inserted as given, so it must name something callable in the
                    // page.
                    String url = "javascript:" + this.callbackName + "(" + content + ");";
                    UtilsJsBridge.getWebView(this.listContainer).loadUrl(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
