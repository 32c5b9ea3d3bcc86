/*
 * Counts down to the next banner refresh, storing the seconds left in its manager.
 */
package app.ad.banner;

import android.os.CountDownTimer;

import app.novel.reader2.NovelLog;

public class BannerCountDownTimer extends CountDownTimer {

    public final BannerCountDownManager manager;

    public BannerCountDownTimer(BannerCountDownManager countDownManager, long durationMillis, long intervalMillis) {
        super(durationMillis, intervalMillis);
        manager = countDownManager;
    }

    @Override
    public void onTick(long millisLeft) {
        // Integer division floors, so 4999 ms left stores 4.
        manager.remainingSeconds.set(millisLeft / 1000);
        NovelLog.logDebugTagged(BannerViewManager.BANNER_TAG, "resume count down，left：" + manager.remainingSeconds.get());
    }

    @Override
    public void onFinish() {
        // Forced refresh, so it runs even while a refresh is marked in progress.
        BannerViewManager.getInstance().refreshBanner(true);
    }
}
