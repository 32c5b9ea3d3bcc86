package app.core;

import android.os.Looper;

import app.swipeback.ui.ActivityLifecycleTracker;

/**
 * 小说 SDK 的全局界面生命周期入口：初始化时登记 ActivityLifecycleTracker，之后从这里取得它。
 */
public class MainHandler {
    public static volatile ActivityLifecycleTracker activityTracker;

    public static void registerLifecycle(ActivityLifecycleTracker tracker) {
        activityTracker = tracker;
    }

    /** 当前线程是否为主线程 */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
