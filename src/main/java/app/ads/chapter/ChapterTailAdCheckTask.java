/*
 * Decides whether a chapter-tail ad should load and, if so, posts the load task to the reader
 * activity's UI thread, recording progress in the ad's state field.
 */
package app.ads.chapter;

import android.app.Activity;

import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.reader.state.AdConstants;

public class ChapterTailAdCheckTask
        implements Runnable {
    public ChapterTailAdCheckTask(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }

    @Override
    public void run() {
        ReaderHost readerHost;
        Activity activity;
        boolean b = true;
        // State 1 marks the check as in progress until the final state is written below.
        this.chapterTailAd.state = 1;
        // Short-circuit order matters: the host and activity are only looked up once the distance
        // reaches the threshold.
        if ((this.chapterTailAd.getAdjustedDistance() < AdConstants.ChapterTailSettings.minThreshold) || ((readerHost = ReaderHelper.getReaderHost()) == null) || ((activity = ReaderHelper.getFBReader()) == null)) {
            b = false;
        } else {
            activity.runOnUiThread(new ChapterTailAdLoadTask(this.chapterTailAd, readerHost));
        }
        ChapterTailAd chapterTailAd = this.chapterTailAd;
        // 2 once the load task is posted, 0 otherwise
        chapterTailAd.state = b ? 2 : 0;
    }

    public final ChapterTailAd chapterTailAd;
}
