/*
 * Holds the single banner countdown. resumeCountDown restarts a timer from the stored remaining
 * seconds, and that timer writes the seconds back on each tick.
 */
package app.ad.banner;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

import app.novel.reader2.NovelLog;

public class BannerCountDownManager {
    public static BannerCountDownManager instance;
    public CountDownTimer countDownTimer;
    public boolean isCounting;
    public AtomicLong remainingSeconds = new AtomicLong(0);

    /**
     * Lazy singleton created with double-checked locking on the class.
     */
    public static BannerCountDownManager getInstance() {
        if (instance == null) {
            synchronized (BannerCountDownManager.class) {
                if (instance == null) {
                    instance = new BannerCountDownManager();
                }
            }
        }
        return instance;
    }
    public synchronized boolean resumeCountDown() {
        // Returns false, resuming nothing, unless a countdown is marked running and seconds are
        // left.
        if (!isCounting || remainingSeconds == null || remainingSeconds.get() == 0) {
            return false;
        }
        isCounting = false;
        long temp = remainingSeconds.get();

        if (countDownTimer != null) countDownTimer.cancel();

        // 根据剩余时间创建计时器
        countDownTimer = new BannerCountDownTimer(this, temp * 1000, 1000).start();
        NovelLog.logDebugTagged(BannerViewManager.BANNER_TAG, "resume count down = " + remainingSeconds.get());
        return true;
    }
}
