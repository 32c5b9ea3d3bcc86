package app.novel.json.core;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/**
 * 对象与 JSON 串互转（Gson）。
 */
public class JsonConverter {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
