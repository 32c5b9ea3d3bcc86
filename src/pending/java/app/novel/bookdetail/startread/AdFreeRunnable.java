package app.novel.bookdetail.startread;

import app.core.ad.handler.MainHandler;

/**
 * Posted by RemoveAdListener so ad removal runs on a later loop turn.
 */
public class AdFreeRunnable implements Runnable {
    @Override
    public void run() {
        MainHandler.removeAd();
    }

    public AdFreeRunnable(RemoveAdListener listener) {}
}
