/*
 * Wraps a chapter-pages callback so loaded pages are first appended to the reader adapter and the
 * loading state is refreshed. After that, the optional wrapped callback receives the same list.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import reader.engine.page.ChapterPagesCallback;
import app.reader.state.ReaderPage;

/**
 * 追加页面数据的回调
 */
public class ReaderDataCallback implements ChapterPagesCallback {
    public final LiteReaderView readerView;
    public final ChapterPagesCallback callback;

    public ReaderDataCallback(LiteReaderView readerView, ChapterPagesCallback callback) {
        this.readerView = readerView;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<ReaderPage> pages) {
        LiteReaderView.getReaderAdapter(readerView).addItems(pages);
        // The loading state is refreshed before the wrapped callback runs, so that callback sees
        // the list with the new pages already added.
        readerView.refreshLoadingState();
        if(callback != null) {
            callback.onSuccess(pages);
        }
    }

    @Override
    public void onError(String message) {
        // On error only the loading state is refreshed; the wrapped callback is not told of the
        // failure.
        readerView.refreshLoadingState();

    }
}
