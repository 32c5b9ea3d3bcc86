/*
 * Calls applyTailView on its ChapterTailAd each time it runs, in the same way as
 * ChapterAdRefreshTask.
 */
package app.ads.chapter;

/**
 * 章节尾页广告相关类
 */
public class ChapterTailRefreshTask implements Runnable {

    public final ChapterTailAd result;

    public ChapterTailRefreshTask(ChapterTailAd chapterTailAd) {
        result = chapterTailAd;
    }

    @Override
    public void run() {
        result.applyTailView();
    }
}
