/*
 * Reader holder result callback. On success it hides the view's loading state, marks loading
 * finished, then asks the shared TextRenderEngine for the pages at the stored index and passes
 * them to the stored ChapterPagesCallback. Errors are ignored, so the loading state stays as it
 * was.
 */
package app.reader.litereader.adapter;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import reader.engine.page.ChapterPagesCallback;
import reader.engine.page.TextRenderEngine;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHolder;

public class PageRenderCallback implements ReaderHolder.ResultCallback {
    public final LiteReaderView view;
    public final int page;
    public final ChapterPagesCallback callback;
    public PageRenderCallback(LiteReaderView view, int page, ChapterPagesCallback callback) {
        this.view = view;
        this.page = page;
        this.callback = callback;
    }
    @Override
    public void onSuccess(Object user) {
        // A null result passes this cast; any other type throws ClassCastException before the
        // loading state changes.
        ReadRecord readRecord = (ReadRecord) user;
        view.hideLoading();
        LiteReaderView.markLoadFinished(view);
        // The page config is built from a new blank Canvas and the view's context, and the request
        // is sent only after loading is marked finished.
        TextRenderEngine.getInstance()
                .requestChapterPages(TextPageView.buildPageConfig(new Canvas(), view.getContext()), page, callback);
    }
    @Override
    public void onError(int xhrStatus, String errorThrown) {

    }
}
