/*
 * Continues a paused countdown, storing the whole seconds left in the manager on each tick.
 */
package app.ad.banner2;

import android.os.CountDownTimer;

import app.novel.reader2.NovelLog;

public class ResumeCountDownTimer extends CountDownTimer {
    public final BannerCountDownManager manager;

    public ResumeCountDownTimer(BannerCountDownManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        manager.leftSeconds.set(millisUntilFinished / 1000);
        NovelLog.logDebugTagged("bannerCountDown", "resume count down，left：" + manager.leftSeconds.get());

    }

    /**
     * Unlike the first-run timer, this one does no early refresh in the last second, so the banner
     * refreshes only here.
     */
    @Override
    public void onFinish() {
        manager.leftSeconds.set(0);
        BannerAdManager.getInstance().updateBannerView(true);
    }
}
