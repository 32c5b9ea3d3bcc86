package com.yj.zbsdk.core.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the task server's JSON into the SDK's data classes (their public fields, by name). */
public final class JSONObjectInUtils {

    private static final Gson GSON = new Gson();

    private JSONObjectInUtils() {
    }

    /** The object's fields in a new T; null for a missing object. */
    public static <T> T getPublicFiled(JSONObject json, Class<T> type) {
        return json == null ? null : GSON.fromJson(json.toString(), type);
    }

    /** Each object of the array as a T, in order; empty for a missing array. */
    public static <T> ArrayList<T> getArrayList(JSONArray array, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(getPublicFiled(array.optJSONObject(i), type));
            }
        }
        return list;
    }
}
