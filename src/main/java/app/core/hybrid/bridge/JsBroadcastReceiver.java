/*
 * Turns a received broadcast into a JavaScript call string and passes it to a ButtonClickCallback.
 * Each receiver holds the name of the JS function to call, plus the host, page and action it was
 * registered under. onReceive builds the call from the intent's action and its "data" extra, then
 * hands the string to onResult.
 */
package app.core.hybrid.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.util.text.ChapterSourceStrings;

import org.json.JSONObject;

public class JsBroadcastReceiver extends BroadcastReceiver {

    // 回调
    public ButtonClickCallback callback;
    /**
     * host, page and action are the keys that ReceiverCache.removeMatching matches on. The call
     * string itself only uses functionName.
     */
    public String functionName;
    public String host;
    public String page;
    public String action;

    public JsBroadcastReceiver(ButtonClickCallback callback, String functionName, String host, String page, String action) {
        this.callback = callback;
        this.functionName = functionName;
        this.host = host;
        this.page = page;
        this.action = action;
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder(JsBroadcastReceiver.class.getSimpleName());
        append.append(" ## ").append("host:").append(host);
        append.append(" ## ").append("page:").append(page);
        append.append(" ## ").append("action:").append(action);
        return append.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a callback the broadcast is ignored.
        if (callback == null) return;
        String data = intent.getStringExtra("data");
        // The intent's own action is used here, not the action field.
        String action = intent.getAction();
        // Example: functionName "cb", action "x" and data hi give javascript:cb('x', "hi").
        // JSONObject.quote escapes the data, and a missing extra becomes "".
        String jsStr = ChapterSourceStrings.newBuilder("javascript:")
                .append(functionName)
                .append("('")
                .append(action)
                .append("', ")
                .append(JSONObject.quote(data))
                .append(")")
                .toString();

        if (HostKeyUtils.rootFlag) {
            ChapterSourceStrings.logWithTag("RNReceiver onReceive ## ", jsStr, "dataChannelTag");
        }

        callback.onResult(jsStr);
    }
}
