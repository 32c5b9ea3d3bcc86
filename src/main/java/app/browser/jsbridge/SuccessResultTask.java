/*
 * Runnable that drops a pending callback by its id and then sends a success result under the
 * host's API name through the bridge.
 */
package app.browser.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessResultTask implements Runnable {
    public final String callbackId;
    public final JsResultHost host;

    public SuccessResultTask(JsResultHost host, String callbackId) {
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        // Removal comes first, so the callback id is released even if the result cannot be built.
        this.host.bridge.removeCallback(this.callbackId);
        JSONObject result = new JSONObject();
        try {
            result.putOpt("errno", "1");
            result.putOpt("errmsg", "success");
            this.host.bridge.sendResult(result, this.host.apiName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
