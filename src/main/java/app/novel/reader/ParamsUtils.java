package app.novel.reader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把成对的键和值拼成 JSON 参数串（书源的 ext 等）。
 */
public final class ParamsUtils {
    private ParamsUtils() {
    }

    /** keys[i] 对应 values[i]；多出的键没有值时填空串。 */
    public static String buildParams(String[] keys, String[] values) {
        JSONObject json = new JSONObject();
        if (keys == null) {
            return json.toString();
        }
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = values != null && i < values.length && values[i] != null ? values[i] : "";
                json.put(keys[i], value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
