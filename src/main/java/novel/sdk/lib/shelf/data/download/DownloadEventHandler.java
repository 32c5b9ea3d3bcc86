package novel.sdk.lib.shelf.data.download;

import android.text.TextUtils;

import app.core.ui.widget.Callback;
import app.reader.bridge.BookInfo;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;
import reader.lib.base.common.event.NovelDownloadFinishEvent;

/**
 * Reader side of the download-finished event: when the chapters of the open book finished
 * downloading, the chapters kept in memory are dropped so the next loads read the downloaded ones.
 */
public class DownloadEventHandler implements Callback<Object> {

    @Override
    public void onEvent(Object event) {
        if (!(event instanceof NovelDownloadFinishEvent)) {
            return;
        }
        NovelDownloadFinishEvent finishEvent = (NovelDownloadFinishEvent) event;
        ReaderDataRepository repository = ReaderDataHolder.repository;
        BookInfo bookInfo = repository != null ? repository.bookInfo : null;
        if (!finishEvent.success || bookInfo == null
                || !TextUtils.equals(bookInfo.bookId, finishEvent.bookId)) {
            return;
        }
        repository.chapterCache.clear();
    }
}
