/*
 * First-run countdown timer. It keeps the manager's leftSeconds in whole seconds and refreshes the
 * banner when the time runs out.
 */
package app.ad.banner2;

import android.os.CountDownTimer;

import app.novel.reader2.NovelLog;

public class BannerCountDownTimer extends CountDownTimer {
    public final StartCountDownTask manager;
    private boolean updatedOnTick;

    public BannerCountDownTimer(StartCountDownTask manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Less than one second counts as done: 800 ms stores 0 and refreshes now, while 2500 ms
        // stores 2.
        if (millisUntilFinished < 1000) {
            millisUntilFinished = 0;
        }
        manager.manager.leftSeconds.set(millisUntilFinished / 1000);
        // Set so that onFinish skips a second refresh when the last tick already did one.
        updatedOnTick = millisUntilFinished == 0;
        if (millisUntilFinished == 0) {
            BannerAdManager.getInstance().updateBannerView(true);
            NovelLog.logDebugTagged("bannerCountDown", "count down end, update ad ——>");
        }
        NovelLog.logDebugTagged("bannerCountDown", "count downStart，left：" + manager.manager.leftSeconds.get());
    }

    @Override
    public void onFinish() {
        manager.manager.leftSeconds.set(0);
        if (!updatedOnTick) {
            BannerAdManager.getInstance().updateBannerView(true);
        }
        // Cleared so a later finish of this timer is not affected by this run.
        updatedOnTick = false;
    }
}
