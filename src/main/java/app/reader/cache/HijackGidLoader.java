/*
 * Receives the result of a hijack gid load and passes it on to a ReaderLinkListener. A result with
 * a non-empty gid goes to onLinkLongClick; if it also has an id, that id is first cached against
 * the gid. Any other result goes to onLinkClick with a failure message.
 */
package app.reader.cache;

import android.text.TextUtils;

import app.reader.callback.ReaderLinkListener;
import app.ads.core.LoadResultCallback;
import app.novel.piratedbridge.HijackInfoHolder;
import app.novel.reader2.NovelLog;

public class HijackGidLoader implements LoadResultCallback {

    public final ReaderLinkListener repository;

    public HijackGidLoader(ReaderDataRepository repository, ReaderLinkListener handler) {
        this.repository = handler;
    }

    @Override
    public void onResult(Object model) {
        // A null model passes the cast and takes the failure branch. A non-null model of any other
        // type throws ClassCastException.
        HijackInfoHolder response = (HijackInfoHolder) model;
        NovelLog.logDebugTagged("ReaderDataRepository", "LoadHijackGid:invoke success");
        if (response != null && !TextUtils.isEmpty(response.getHijackGid())) {
            // The id is only cached when it is non-empty, so an empty id never reaches
            // ChapterCache.
            if (!TextUtils.isEmpty(response.getHijackId())) {
                ChapterCache.getInstance().setHijackId(response.getHijackGid(), response.getHijackId());
            }
            NovelLog.logDebugTagged("ReaderDataRepository", "load server hijackgid success");
            repository.onLinkLongClick(response.getHijackGid());
        } else {
            repository.onLinkClick("load server hijackgid fail");
        }
    }
}
