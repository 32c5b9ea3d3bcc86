package bookkit.base.novel.reader.ad;

import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;

/**
 * Redraws the reader's ads in the theme now set: the in-page ad is rendered again and the chapter
 * tail ad refreshed.
 */
public class AdThemeRunnable implements Runnable {
    @Override
    public void run() {
        CanvasAdController canvasAd = CanvasAdController.getInstance();
        canvasAd.refreshAdView();
        canvasAd.postRedraw();
        ChapterTailAd.getInstance().refresh();
    }
}
