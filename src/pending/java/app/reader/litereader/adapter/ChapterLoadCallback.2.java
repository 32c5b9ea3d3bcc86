package app.reader.litereader.adapter;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;
import app.reader.tail.Logger2;
import reader.engine.page.ChapterPagesCallback;
import reader.engine.page.TextRenderEngine;

/**
 * Finishes a chapter load. On success it paginates the chapter at pageIndex and hands the pages to
 * the callback. On failure it shows an error page.
 */
public class ChapterLoadCallback implements ResultCallback {
    public final int pageIndex;
    public final LiteReaderView view;
    public final ChapterPagesCallback callback;

    @Override
    public void onSuccess(Object obj) {
        ReadRecord readRecord = (ReadRecord) obj;
        Logger2.debugWithTag("LiteReaderView", "load chapter success");
        // Loading ends before pagination starts, and the error path ends it the same way.
        view.dismissLoading();
        LiteReaderView.finishLoad(view);
        TimingLog.logEnd("loadPiratedChapter");
        TextRenderEngine.getInstance().paginate(
                TextPageView.buildPageConfig(new Canvas(), view.getContext()),
                this.pageIndex, this.callback);
        view.onChapterLoaded(this.pageIndex);
    }

    public ChapterLoadCallback(
            LiteReaderView view, int pageIndex, ChapterPagesCallback callback) {
        this.view = view;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger2.debugWithTag("LiteReaderView", "load chapter error" + errorMsg);
        view.dismissLoading();
        LiteReaderView.finishLoad(view);

        // Error code 2 with either of these messages shows the unavailable-chapter page. Code 2
        // with "bookid is invalid" shows the invalid-book page.
        boolean shouldJumpIntegral = (errorCode == 2) &&
                ("fe return chapter is null".equals(errorMsg) ||
                        "fe return error".equals(errorMsg));

        if (shouldJumpIntegral) {
            LiteReaderView.showChapterUnavailable(view, this.pageIndex);
        } else if (errorCode == 2 && "bookid is invalid".equals(errorMsg)) {
            LiteReaderView.showInvalidBook(view, this.pageIndex);
        } else if (!"isHijackCallbackMark".equals(errorMsg)) {
            LiteReaderView.showLoadError(view, errorCode, this.pageIndex);
        }
        if (this.callback != null) {
            this.callback.onError(errorMsg);
        }
    }
}
