/*
 * Collects key/value pairs into a public JSONObject through a chainable put that skips empty keys
 * and prints, rather than throws, any JSONException.
 */
package app.update.check;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsBuilder {
    public final JSONObject params = new JSONObject();

    public JsonParamsBuilder() {
    }

    /**
     * A null or empty key leaves params unchanged, and the builder is returned either way so calls
     * can be chained.
     */
    public JsonParamsBuilder put(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
