package novelcore.app.common.framework.util.common;

import android.content.Context;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.SdkRuntime;
import app.core.ui.widget.BusProvider;
import app.core.ui.widget.Callback;
import ubc.UbcStatistics;

/**
 * 小说页面的公共小工具：取当前界面、在主线程执行、登记事件订阅、按小说事件号打点。
 */
public final class NovelPageUtils {
    /** 小说页面打点用的事件号。 */
    public static final String EVENT_ID = "856";

    private static final UbcStatistics STATISTICS = new UbcStatistics();

    private NovelPageUtils() {
    }

    /** 当前界面；没有界面时为应用上下文。 */
    public static Context getActivity() {
        return SdkRuntime.getContext();
    }

    /** 在主线程执行：已在主线程时直接执行。 */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            SdkRuntime.post(task);
        }
    }

    /** subscriber 订阅 eventClass 类的事件；subscriber 注销时一并撤下。 */
    public static <T> void registerEvent(Object subscriber, Class<T> eventClass, Callback<? super T> callback) {
        BusProvider.getInstance().register(subscriber, eventClass, callback);
    }

    /**
     * 打点：from 为业务来源，type 为动作（show、click），page 为页面，source 为来源，value 为取值；
     * bookId、gid、cid 非空时放在 ext 中。
     */
    public static void reportEvent(String from, String type, String page, String source, String value,
            String bookId, String gid, String cid) {
        JSONObject json = new JSONObject();
        put(json, "from", from);
        put(json, "type", type);
        put(json, "page", page);
        put(json, "source", source);
        put(json, "value", value);
        if (bookId != null || gid != null || cid != null) {
            JSONObject ext = new JSONObject();
            put(ext, "bookid", bookId);
            put(ext, "gid", gid);
            put(ext, "cid", cid);
            try {
                json.put("ext", ext);
            } catch (JSONException ignored) {
            }
        }
        STATISTICS.onEvent2(EVENT_ID, json);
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
