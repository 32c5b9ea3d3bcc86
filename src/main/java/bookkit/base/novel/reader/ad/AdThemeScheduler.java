package bookkit.base.novel.reader.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * Puts off the ads' theme redraw until the theme change has settled: a new request replaces the
 * one still waiting.
 */
public class AdThemeScheduler {
    private static volatile AdThemeScheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new AdThemeRunnable();

    public static AdThemeScheduler getInstance() {
        if (instance == null) {
            synchronized (AdThemeScheduler.class) {
                if (instance == null) {
                    instance = new AdThemeScheduler();
                }
            }
        }
        return instance;
    }

    public void scheduleRefresh(long delayMillis) {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, Math.max(0, delayMillis));
    }
}
