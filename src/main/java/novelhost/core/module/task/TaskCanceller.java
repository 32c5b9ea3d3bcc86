package novelhost.core.module.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread tasks posted under a token, so all work registered under one token can be cancelled
 * at once.
 */
public class TaskCanceller {
    private static volatile TaskCanceller instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskCanceller getInstance() {
        if (instance == null) {
            synchronized (TaskCanceller.class) {
                if (instance == null) {
                    instance = new TaskCanceller();
                }
            }
        }
        return instance;
    }

    public void postDelayed(Object token, Runnable task, long delayMillis) {
        handler.postAtTime(task, token, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    /** Drops every task still waiting under token. */
    public void cancel(Object token) {
        if (token != null) {
            handler.removeCallbacksAndMessages(token);
        }
    }
}
