package sdk.novel.biz.module.bookmall.json.builder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逐项拼 scheme 参数的 JSON；值为 null 的项不写入。
 */
public class JsonParamBuilder {

    public final JSONObject json = new JSONObject();

    public JsonParamBuilder put(String key, Object value) {
        if (key != null && value != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
