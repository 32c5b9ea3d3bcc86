/*
 * Tracks how long the app is in the foreground and how long it runs, using static counters, and
 * reports through HttpCreatManager when the last user of a counter lets go. onResume and onPause
 * pair up on resumeCount, and code 52 is reported when that count returns to zero while resumed.
 * startTracking and stopTracking pair up on startCount. The first start launches a Timer that adds
 * one to tickCount each second, and the matching last stop cancels it and reports code 51 with
 * tickCount. All state is static, so getInstance must run first to set the appContext that both
 * reports use.
 */
package app.track;

import android.content.Context;

import com.hztz.kankanzhuan.manager.sdk.HttpCreatManager;

import java.util.Timer;
import java.util.TimerTask;

public class AppUsageTracker {

    public static AppUsageTracker instance;

    /**
     * 主动运行次数
     */
    public static long resumeCount = 0;

    public static long startCount = 0;

    /**
     * app在前台标记
     */
    public static boolean resumed = false;

    public static boolean timerRunning = false;

    public static long tickCount = 0;

    public static Context appContext;

    /**
     * 计时器
     */
    public static Timer timer;

    public static TimerTask tickTask;


    public AppUsageTracker(Context context) {
        appContext = context;
    }

    /**
     * Only the first call stores its context, and contexts passed on later calls are ignored.
     */
    public static AppUsageTracker getInstance(Context context) {

        if (instance == null) {
            instance = new AppUsageTracker(context);
        }
        return instance;
    }

    /**
     * Called from the Timer's own thread once a second, and it returns the value from before the
     * increment.
     */
    public static long nextTick() {
        return tickCount++;
    }

    public static void onResume() {
        if (!resumed) {
            resumed = true;
        }
        resumeCount++;
    }

    public static void onPause() {

        resumeCount--;
        if (resumeCount == 0L && resumed) {
            resumeCount = 0;
            resumed = false;

            HttpCreatManager.getInstance(appContext).AppTrack(52, "1");
        }

    }

    /**
     * 开启app计时
     */
    public static void startTracking() {
        // Nested starts only raise startCount, so one timer serves all of them until the count
        // drops back to zero.
        if (timer == null && tickTask == null && !timerRunning) {
            timer = new Timer();
            tickTask = new TimerTask() {
                @Override
                public void run() {
                    nextTick();
                }
            };
            timer.schedule(tickTask, tickCount, 1000L);
            timerRunning = true;
        }
        startCount++;
    }

    /**
     * 停止app计时
     */
    public static void stopTracking() {
        startCount--;
        if (timerRunning && startCount == 0L) {
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            startCount = 0L;
            timerRunning = false;
            // tickCount is never reset in this class, so later reports include earlier seconds.
            // For example, a 30-second session followed by 20 more seconds reports 50.
            HttpCreatManager.getInstance(appContext).AppTrack(51, String.valueOf(tickCount));
        }
    }
}
