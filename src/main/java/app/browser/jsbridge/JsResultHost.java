package app.browser.jsbridge;

import org.json.JSONObject;

/**
 * 一次等结果的网页调用：所在的桥和调用的接口名。结果交回桥，由桥回给页面，回调用过一次就从桥上去掉。
 */
public class JsResultHost {
    public final Bridge bridge;
    public final String apiName;

    public JsResultHost(Bridge bridge, String apiName) {
        this.bridge = bridge;
        this.apiName = apiName;
    }

    /** 记着页面回调的桥。 */
    public interface Bridge {
        void removeCallback(String callbackId);

        void sendResult(JSONObject result, String apiName);
    }
}
