package app.novel.shelf;

import android.os.Handler;
import android.os.Looper;

/**
 * 把广告位的界面更新（显示、隐藏、缓存）投递到主线程执行。
 */
public final class MainThreadPoster {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }
}
