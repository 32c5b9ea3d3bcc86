/*
 * Starts the refresh countdown; it runs as the task that startCountDown passes to runAsync.
 */
package app.ad.banner2;

import app.novel.reader2.NovelLog;

public class StartCountDownTask implements Runnable {

    public final BannerCountDownManager manager;
    public final long delaySeconds;

    public StartCountDownTask(BannerCountDownManager manager, long delaySeconds) {
        this.manager = manager;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        // A delay of zero refreshes the banner at once, without a timer.
        if (delaySeconds == 0) {
            BannerAdManager.getInstance().updateBannerView(true);
            return;
        }
        // Non-zero time left means a countdown is running or paused, so this request is ignored
        // rather than restarting it.
        if (manager.leftSeconds != null && manager.leftSeconds.get() != 0) {
            NovelLog.logDebugTagged("bannerCountDown", "count down ing，return ");
            return;
        }
        if (manager.timer != null) {
            manager.timer.cancel();
        }
        NovelLog.logDebugTagged("bannerCountDown", "<——count downStart ＝ " + delaySeconds);
        // For example, 30 seconds gives a 30000 ms timer that ticks each second.
        manager.timer = new BannerCountDownTimer(this, delaySeconds * 1000, 1000);
        manager.timer.start();
    }

}
