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
}
