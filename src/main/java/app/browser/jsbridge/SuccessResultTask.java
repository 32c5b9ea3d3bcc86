package app.browser.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessResultTask implements Runnable {
    public final String callbackId;
    public final JsResultHost host;

    public SuccessResultTask(JsResultHost host, String s) {
        this.host = host;
        this.callbackId = s;
    }

    @Override
    public void run() {
        // The callback is removed before sending, so it is dropped even if building the JSON
        // fails.
        this.host.bridge.removeCallback(this.callbackId);
        JSONObject jSONObject = new JSONObject();
        try {
            // errno is sent as the string "1", not a number.
            jSONObject.putOpt("errno", "1");
            jSONObject.putOpt("errmsg", "success");
            this.host.bridge.sendResult(jSONObject, this.host.apiName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
