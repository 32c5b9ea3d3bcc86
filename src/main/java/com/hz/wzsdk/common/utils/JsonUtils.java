package com.hz.wzsdk.common.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

/**
 * Object to json and back, with the app's Gson.
 */
public class JsonUtils {

    public static String parseObj2Json(Object obj) {
        return GsonUtils.toJson(obj);
    }

    /**
     * The object of the json text, or null for an empty or unparsable text.
     */
    public static <T> T parseJson2Obj(String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
