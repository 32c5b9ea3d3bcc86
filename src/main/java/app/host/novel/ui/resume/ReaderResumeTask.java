package app.host.novel.ui.resume;

import app.ad.banner.BannerCountDownManager;

/**
 * Runs on the UI thread when the reader comes back to the foreground: the banner countdown paused
 * when the reader left goes on from the seconds it had left.
 */
public class ReaderResumeTask implements Runnable {
    @Override
    public void run() {
        BannerCountDownManager.getInstance().resumeCountDown();
    }
}
