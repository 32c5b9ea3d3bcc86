/*
 * Builds a new JSONObject by copying the keys of the first object and then the second, so shared
 * keys take the second's value; neither input is modified.
 */
package com.alipay.sdk.app.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方便Json合并的工具类。
 */
public class JsonMerger {
    /**
     * 合并两个JSON数据，以遍历{@link JSONObject#keys()}的结果为准，后者的同名键覆盖前者。
     *
     * @param first  第一个JSON数据，可为null。
     * @param second 第二个JSON数据，可为null。
     * @return 返回包括合并后的数据的JSON对象。
     */
    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject ret = new JSONObject();

        try {
            // Null inputs are skipped, so two nulls give an empty object; a JSONException ends
            // copying, and the partial result is returned.
            for (JSONObject o : new JSONObject[]{first, second}) {
                if (o != null) {
                    Iterator<String> keys = o.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        ret.put(key, o.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }

        return ret;
    }
}
