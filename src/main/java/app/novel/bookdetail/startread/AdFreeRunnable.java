/*
 * Runnable that, when run, starts the guide activity through NovelAdHelper.
 */
package app.novel.bookdetail.startread;

import app.novel.adcache.NovelAdHelper;

public class AdFreeRunnable implements Runnable {
    @Override
    public void run() {
        NovelAdHelper.startGuideActivity();
    }

    public AdFreeRunnable(RemoveAdListener listener) {}
}
