/*
 * Pairs an Intent with JSON parsed from a string. A null, empty or unparseable string leaves json
 * null, and a parse failure is only printed.
 */
package app.core.ui.intent;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonIntent {
    public Intent intent;
    public JSONObject json;

    public JsonIntent(String jsonStr, Intent intent) {
        if (!TextUtils.isEmpty(jsonStr))
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        this.intent = intent;
    }
}
