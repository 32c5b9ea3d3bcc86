/*
 * A Runnable that calls shiftAd(0) on the shared ChapterTailAd instance when run.
 */
package app.reader.state;

import app.ads.chapter.ChapterTailAd;

public class ReaderStartTask implements Runnable {

    public ReaderStartTask(AdConfig2 adConfig2) {
    }

    @Override
    public void run() {
        ChapterTailAd.getInstance().shiftAd(0);
    }
}
