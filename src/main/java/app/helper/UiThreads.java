/*
 * Posts work to the main thread through a Handler created at class load, or hands it to
 * ThreadPoolManager's shared instance to run in the background.
 */
package app.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

public class UiThreads {

    public static Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        new Timer();
    }

    public static void runInBackground(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler != null) {
            // Runs later on the main looper, even when called from the main thread.
            handler.post(runnable);
        }
    }
}
