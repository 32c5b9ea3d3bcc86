/*
 * Pauses the banner countdown when the reader stops and resumes it when the reader starts again.
 */
package app.ad.banner2;

import android.content.Context;

import app.novel.reader2.NovelLog;
import app.reader.bridge.ReaderHolder.ReaderLifecycleAdapter;

public class BannerPauseResumeHandler extends ReaderLifecycleAdapter {
    public BannerPauseResumeHandler(BannerAdManager manager) {
        super();
    }

    @Override
    public void onStart(Context context) {
        BannerCountDownManager.getInstance().resume();
    }

    @Override
    public void onStop(Context context) {
        BannerCountDownManager manager = BannerCountDownManager.getInstance();
        // With no timer, nothing is paused. Otherwise leftSeconds keeps its last tick value, which
        // resume uses to rebuild the timer.
        if (manager.timer != null) {
            manager.timer.cancel();
            manager.paused = true;
            NovelLog.logDebugTagged("bannerCountDown", "pause, leftTime =" + manager.leftSeconds.get());
        }
    }
}
