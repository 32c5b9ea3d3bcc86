package app.core;

import app.swipeback.ui.ActivityLifecycleTracker;

/**
 * 小说 SDK 的全局界面生命周期入口：初始化时登记 ActivityLifecycleTracker，之后从这里取得它。
 */
public class MainHandler {
    public static volatile ActivityLifecycleTracker activityTracker;

    public static void registerLifecycle(ActivityLifecycleTracker tracker) {
        activityTracker = tracker;
    }

    private static volatile android.os.Handler handler;

    /** 主线程的 Handler */
    public static android.os.Handler getHandler() {
        if (handler == null) {
            handler = new android.os.Handler(android.os.Looper.getMainLooper());
        }
        return handler;
    }

    /** 解析 JSON 字符串；空串或格式不对时得到空对象 */
    public static org.json.JSONObject parseJson(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                return new org.json.JSONObject(json);
            } catch (org.json.JSONException e) {
                // 格式不对按空对象处理
            }
        }
        return new org.json.JSONObject();
    }
}
