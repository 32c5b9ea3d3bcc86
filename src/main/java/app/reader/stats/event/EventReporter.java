package app.reader.stats.event;

import org.json.JSONException;
import org.json.JSONObject;

import ubc.UbcStatistics;

/**
 * 阅读器的打点：把事件的类型、页面、来源与取值组成 json，交给 UBC 统计按事件号上报。
 */
public final class EventReporter {
    /** 阅读器事件默认的事件号。 */
    public static final String DEFAULT_EVENT_ID = "856";

    private static final UbcStatistics STATISTICS = new UbcStatistics();

    private EventReporter() {
    }

    /** from 为业务来源（如 novel），其余同 reportEvent。 */
    public static void sendEvent(String from, String type, String page, String source, String value) {
        JSONObject json = build(type, page, source, value, null, null);
        put(json, "from", from);
        STATISTICS.onEvent2(DEFAULT_EVENT_ID, json);
    }

    /** 事件号为空时用 DEFAULT_EVENT_ID。 */
    public static void reportEvent(String id, String type, String page, String source, String value) {
        reportEvent(id, type, page, source, value, null, null);
    }

    /** gid、cid 非空时放在 ext 中。 */
    public static void reportEvent(String id, String type, String page, String source, String value,
            String gid, String cid) {
        JSONObject json = build(type, page, source, value, gid, cid);
        put(json, "from", "novel");
        STATISTICS.onEvent2(id == null || id.length() == 0 ? DEFAULT_EVENT_ID : id, json);
    }

    private static JSONObject build(String type, String page, String source, String value, String gid, String cid) {
        JSONObject json = new JSONObject();
        put(json, "type", type);
        put(json, "page", page);
        put(json, "source", source);
        put(json, "value", value);
        if (gid != null || cid != null) {
            JSONObject ext = new JSONObject();
            put(ext, "gid", gid);
            put(ext, "cid", cid);
            try {
                json.put("ext", ext);
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    private static void put(JSONObject json, String key, String value) {
        if (value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
