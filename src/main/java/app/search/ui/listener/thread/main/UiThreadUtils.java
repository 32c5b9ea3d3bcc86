package app.search.ui.listener.thread.main;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投到主线程执行
 */
public final class UiThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadUtils() {
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return MAIN_HANDLER.postDelayed(task, delayMillis);
    }
}
