/*
 * Fluent wrapper that fills one JSONObject. put skips empty or null keys and prints a
 * JSONException instead of throwing it, and build returns that same live object.
 */
package app.reader.tail;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public final JSONObject json = new JSONObject();

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder put(final String value, final Object data) {
        if (!TextUtils.isEmpty(value)) {
            try {
                this.json.put(value, data);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JSONObject build() {
        return this.json;
    }
}
