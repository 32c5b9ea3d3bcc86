package app.novel.download.list.adapter;

import java.util.ArrayList;

import app.novel.download.data.NovelDownloadDataManager;
import app.shelf.media.feed.list.item.detail.MediaItemBase;

/**
 * 下载线程：把还没下完的章节（NovelDownloadDataManager.remainingChapters）逐章交给适配器下载，
 * 同时下载的章节不超过 maxConcurrent。
 */
public class PendingSyncThread extends Thread {
    public final NovelDownloadListAdapter adapter;

    public PendingSyncThread(NovelDownloadListAdapter adapter) {
        super("NovelDownloadChapters");
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ArrayList<MediaItemBase> pending = new ArrayList<>(NovelDownloadDataManager.remainingChapters.values());
        for (MediaItemBase item : pending) {
            if (!NovelDownloadDataManager.hasCurrentBook()) {
                // 下载已被取消
                return;
            }
            while (NovelDownloadDataManager.activeTasks >= NovelDownloadDataManager.maxConcurrent) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    return;
                }
            }
            synchronized (NovelDownloadDataManager.syncLock) {
                NovelDownloadDataManager.activeTasks++;
            }
            adapter.postStartDownload(item);
        }
    }
}
