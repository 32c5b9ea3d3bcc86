/*
 * Handles a successful server chapter request: it checks the HijackGidResponse dataset, completes
 * the ChapterInfo, merges it into the requested ReadRecord, caches the result in the repository
 * and reports it to the callback. A missing response or dataset is reported as error code 2
 * instead.
 */
package app.reader.cache;

import android.text.TextUtils;

import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;
import com.teltavik.app.reader.cache.model.HijackGidResponse;
import ad.feed.model.ChapterInfo;
import app.ads.core.ResultListener;
import app.novel.feature.detail.recommend.core.NovelDetailLauncher;

/**
 * 加载服务器章节的回调。
 * 当从服务器加载章节的请求返回时，此回调被触发。
 */
public class ServerChapterCallback implements ResultListener {

    /**
     * 当前处理的 ReadRecord 实例。
     */
    public final ReadRecord chapter;

    /**
     * 当前的结果回调接口。
     */
    public final ResultCallback callback;

    /**
     * 小说书籍的ID。
     */
    public final String bookId;

    /**
     * 引用到 ReaderDataRepository 实例。
     */
    public final ReaderDataRepository repository;

    public ServerChapterCallback(ReaderDataRepository repository, ResultCallback callback, String bookId, ReadRecord readRecord) {
        this.repository = repository;
        this.callback = callback;
        this.bookId = bookId;
        this.chapter = readRecord;
    }

    /** 
     * 处理加载服务器章节的结果。
     * 结果有效时更新章节信息，并触发阅读数据加载完成的回调；否则回调错误。
     */
    @Override
    public void onResult(Object obj) {
        HijackGidResponse response = (HijackGidResponse) obj;
        NovelLog.logDebugTagged("ReaderDataRepository", "loadChapterFromServer:invoke success");
        if (response == null || response.getDataset() == null) { // 加载失败或结果为空
            NovelLog.logDebugTagged("ReaderDataRepository", "server return chapterApiResult is null");
            callback.onError(2, "server return chapterApiResult is null");
            return;
        }
        ChapterInfo chapterInfo = response.getDataset();
        // setBrief receives the book id, and the book status is written to the shared
        // NovelDetailLauncher position before the content is checked.
        chapterInfo.setBrief(bookId);
        NovelDetailLauncher.getInstance().position = chapterInfo.getBookStatus();
        if (TextUtils.isEmpty(chapterInfo.getContent())) { // 内容为空时通过仓库获取
            // Only an empty or null content triggers the repository fetch; a non-empty one from
            // the server is kept.
            chapterInfo.setContent(ReaderDataRepository.fetchChapterContent(repository, chapterInfo));
        }
        ReadRecord readRecord = NovelUtils.convertCatalogRecord(chapter, chapterInfo);
        // Caching comes before onSuccess, so the record is already in the repository when the
        // callback runs.
        repository.cacheChapter(readRecord);
        callback.onSuccess(readRecord);
        NovelLog.logDebugTagged("ReaderDataRepository", "load server Chapter success");
    }
}
