/*
 * Success listener for a chapter request. It turns the server's HijackGidResponse into a
 * ReadRecord, stores it through the repository and passes it to the callback. The requested
 * chapter id is kept so it can be written into the chapter info, and the book status is written to
 * NovelDetailLauncher's position field. A null response or dataset is reported as error code 2.
 */
package app.reader.cache;

import android.text.TextUtils;

import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.ChapterInfo;
import app.ads.core.ResultListener;
import app.novel.feature.detail.recommend.core.NovelDetailLauncher;
import com.teltavik.app.reader.cache.model.HijackGidResponse;

public class ChapterResponseHandler implements ResultListener {
    public final ReaderDataRepository repository;
    public final ResultCallback listener;
    public final String chapterId;
    public ChapterResponseHandler(ReaderDataRepository repository, ResultCallback listener, String chapterId) {
        this.repository = repository;
        this.listener = listener;
        this.chapterId = chapterId;
    }

    @Override
    public void onResult(Object resultObj) {
        HijackGidResponse chapterApiResult = (HijackGidResponse) resultObj;
        NovelLog.logDebug("ReaderDataRepository", "loadChapterFromServer:invoke success");

        if (chapterApiResult != null && chapterApiResult.getDataset() != null) {
            ChapterInfo chapterInfo = chapterApiResult.getDataset();
            chapterInfo.setBrief(chapterId);
            NovelDetailLauncher.getInstance().position = chapterInfo.getBookStatus();
            if (TextUtils.isEmpty(chapterInfo.getContent())) {
                // When the response carries no text, the content comes from a separate repository
                // fetch, and the returned value is set before the record is built.
                chapterInfo.setContent(ReaderDataRepository.fetchChapterContent(repository, chapterInfo));
            }
            ReadRecord chapter = NovelUtils.buildRecordFromDetail("1", chapterInfo);
            // The record is cached before the listener is called.
            repository.cacheChapter(chapter);

            if (listener != null) {
                listener.onSuccess(chapter);
            }

            NovelLog.logDebug("ReaderDataRepository", "load server Chapter success");
        } else {
            NovelLog.logDebug("ReaderDataRepository", "server return chapterApiResult is null");
            if (listener != null) {
                listener.onError(2, "server return chapterApiResult is null");
            }
        }
    }
}
