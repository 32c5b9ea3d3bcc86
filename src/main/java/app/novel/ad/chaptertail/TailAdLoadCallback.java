/*
 * Routes a tail ad load result to a task posted through MainThreadPoster: a hide task for failure
 * or unusable data, an AdCacheTask otherwise.
 */
package app.novel.ad.chaptertail;

import app.novel.reader2.NovelLog;
import app.novel.shelf.MainThreadPoster;
import ad.feed.model.AdData;

public class TailAdLoadCallback implements app.net.callback.ResultCallback {

    public final ChapterTailAdHost presenter;

    public TailAdLoadCallback(ChapterTailAdHost host) {
        presenter = host;
    }

    @Override
    public void onFailure() {
        // The 1 and 2 suffixes separate this log from the invalid-data one.
        NovelLog.logDebugTagged("chapterTailAd", "！！obtain ad data fail， hide ad 1");
        MainThreadPoster.post(new HideAdLayoutTask(this));
    }

    @Override
    public void onSuccess(Object o) {
        // A null result passes the cast and is caught by the check below.
        AdData adData = (AdData) o;
        if (adData == null || !(adData.isValid())) {
            NovelLog.logDebugTagged("chapterTailAd", "！！obtain ad data fail， hide ad 2");
            MainThreadPoster.post(new HideAdViewTask(this));
            return;
        }

        MainThreadPoster.post(new AdCacheTask(this, adData));
    }


}
