/*
 * Holds the one shared countdown that decides when the banner refreshes. startCountDown passes the
 * start to a task run through runAsync. resume rebuilds a timer from the seconds left after a
 * pause. The timer, leftSeconds and paused fields are read and written by the timers, the start
 * task and the pause handler.
 */
package app.ad.banner2;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;

/**
 * 广告倒计时管理
 */
public class BannerCountDownManager {
    public static BannerCountDownManager instance;

    public CountDownTimer timer;
    public AtomicLong leftSeconds = new AtomicLong(0);
    //倒计时暂停
    public boolean paused;

    //单例模式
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

    public synchronized void startCountDown(long delaySeconds) {
        NovelShelfUtils.runAsync(new StartCountDownTask(this, delaySeconds));
    }

    //恢复倒计时
    public synchronized boolean resume() {
        // Acts only after a pause with time left. For example, 12 seconds left restarts a 12000 ms
        // timer that ticks each second. Returns true only when a timer was started.
        if (paused && leftSeconds != null && leftSeconds.get() != 0) {
            paused = false;
            long left = leftSeconds.get();
            if (timer != null) {
                timer.cancel();
            }
            timer = new ResumeCountDownTimer(this, left * 1000, 1000);
            timer.start();
            NovelLog.logDebugTagged("bannerCountDown", "resume count down = " + leftSeconds.get());
            return true;
        } else {
            return false;
        }
    }

}
