package app.novel.core.common.json;

import com.google.gson.Gson;

/**
 * 把 JSON 串解析成给定类的对象（Gson）；串为空或格式不对时抛出异常，由调用方处理。
 */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
