package app.novel.download.list.adapter;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ad.feed.model.ChapterInfo;
import app.net.callback.ResultCallback;
import app.novel.download.data.DownloadStatus2;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import novel.shelf.sync.ChapterContentRequest;
import reader.lib.base.common.event.NovelDownloadFinishEvent;
import app.novel.shelf.NovelShelfUtils;

/**
 * 下载一章：向小说服务取章节内容，存到本书的章节缓存（NovelDownloadDataManager.buildChapterPath），
 * 章节记为已下载并从待下载里去掉，告诉选章页进度；最后一章完成后结束这本书的下载，执行下载广播
 * 留下的收尾任务（NovelDownloadDataManager.onFinish），并发出 NovelDownloadFinishEvent。
 */
public class StartDownloadRunnable implements Runnable {
    public final NovelDownloadListAdapter adapter;
    public final MediaItemBase item;

    public StartDownloadRunnable(NovelDownloadListAdapter adapter, MediaItemBase item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        final String bookId = NovelDownloadDataManager.currentBookId;
        if (item == null || TextUtils.isEmpty(bookId)) {
            finish(bookId, false);
            return;
        }
        ChapterContentRequest request = new ChapterContentRequest(NovelUtils.parseBookId(bookId), "", item.author, false);
        request.callback = new ResultCallback<ChapterInfo>() {
            @Override
            public void onSuccess(ChapterInfo result) {
                // a chapter still to buy (102) comes with its preview only, which is not the chapter
                boolean saved = result != null && result.getStatus() != 102 && save(bookId, result.getContent());
                finish(bookId, saved);
            }

            @Override
            public void onFailure() {
                finish(bookId, false);
            }
        };
        if (!request.execute()) {
            finish(bookId, false);
        }
    }

    public final boolean save(String bookId, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String path = NovelDownloadDataManager.buildChapterPath(bookId, item.author);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            NovelLog.logDebugTagged(NovelDownloadDataManager.TAG, "save chapter failed " + e);
            return false;
        }
    }

    /** 一章结束（成功或失败）：记下状态，刷新进度；没有剩下的章节时结束这本书的下载。 */
    public final void finish(String bookId, boolean success) {
        synchronized (NovelDownloadDataManager.syncLock) {
            if (NovelDownloadDataManager.activeTasks > 0) {
                NovelDownloadDataManager.activeTasks--;
            }
        }
        if (item != null) {
            NovelDownloadDataManager.remainingChapters.remove(item.cid);
            if (success) {
                item.status = DownloadStatus2.STATUS_DOWNLOADED;
            }
        }
        if (adapter.dataCallback != null) {
            adapter.dataCallback.onInit(item);
        }
        if (NovelDownloadDataManager.remainingChapters.isEmpty() && NovelDownloadDataManager.isSameBook(bookId)) {
            NovelDownloadDataManager.currentBookId = "";
            // the download broadcast's follow-up for a book not on the shelf (DownloadStoryTask)
            Runnable then = NovelDownloadDataManager.onFinish;
            NovelDownloadDataManager.onFinish = null;
            if (then != null) {
                then.run();
            }
            NovelShelfUtils.postEvent(new NovelDownloadFinishEvent(bookId, success));
        }
    }
}
