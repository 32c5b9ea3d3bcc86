/*
 * Calls applyTailView on its ChapterTailAd each time it runs, so a view can post it as a refresh.
 */
package app.ads.chapter;

public class ChapterAdRefreshTask implements Runnable {

    public final ChapterTailAd result;

    public ChapterAdRefreshTask(ChapterTailAd chapterTailAd) {
        this.result = chapterTailAd;
    }

    @Override
    public void run() {
        this.result.applyTailView();
    }
}
