package app.reader.litereader.adapter;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

import java.util.List;

import app.common.util.text.ChapterSourceStrings;
import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;
import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;
import reader.engine.page.ChapterPagesCallback;
import reader.engine.page.TextRenderEngine;

/**
 * Two jobs share this name. Built with a scroll listener, it takes the pages of the previous
 * chapter loaded while scrolling up. Built with a reader view, it finishes a chapter load: on
 * success it paginates the chapter at pageIndex and hands the pages to the callback; on failure it
 * shows an error page.
 */
public class ChapterLoadCallback implements ChapterPagesCallback, ResultCallback {

    public final PageScrollListener2 owner;
    public final int index;
    public final int pageIndex;
    public final LiteReaderView view;
    public final ChapterPagesCallback callback;

    public ChapterLoadCallback(PageScrollListener2 owner, int index) {
        this.owner = owner;
        this.index = index;
        this.pageIndex = index;
        this.view = owner.readerView;
        this.callback = null;
    }

    public ChapterLoadCallback(
            LiteReaderView view, int pageIndex, ChapterPagesCallback callback) {
        this.owner = null;
        this.view = view;
        this.index = pageIndex;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        ReadRecord readRecord = (ReadRecord) obj;
        Logger2.debugWithTag("LiteReaderView", "load chapter success");
        // Loading ends before pagination starts, and the error path ends it the same way.
        view.dismissLoading();
        LiteReaderView.finishLoad(view);
        TimingLog.logEnd("loadPiratedChapter");
        TextRenderEngine.getInstance().requestChapterPages(
                TextPageView.buildPageConfig(new Canvas(), view.getContext()),
                this.pageIndex, this.callback);
        view.onChapterLoaded(this.pageIndex);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger2.debugWithTag("LiteReaderView", "load chapter error" + errorMsg);
        view.dismissLoading();
        LiteReaderView.finishLoad(view);
        // Errors with code 2 are sorted by message. Any other code shows the general load error,
        // unless the message marks a hijack callback.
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

    @Override
    public void onSuccess(List<ReaderPage> result) {
        // The loading flag is cleared first on both success and error.
        LiteReaderView.setLoading(owner.readerView, false);
        // With no page loader the result is dropped.
        if (LiteReaderView.getPageLoader(owner.readerView) == null) {
            return;
        }
        // A null or empty list submits nothing and shows no error page.
        if (result != null && result.size() != 0) {
            ReaderPage page = (ReaderPage) ChapterSourceStrings.pickPage(result, 1);
            // The page from pickPage(result, 1) travels with the submitted pages in a
            // PendingChapter.
            LiteReaderView.getPageLoader(owner.readerView).addItemsWithCallback(result, new PendingChapter(this, page));
            LiteReaderView.getPageLoader(owner.readerView).updateTopLoading(LoadEvent.remove);
        }
    }

    @Override
    public void onError(String msg) {
        LiteReaderView.setLoading(owner.readerView, false);
        // Records the failed chapter index before showing the error page.
        LiteReaderView.setFailedChapterIndex(owner.readerView, index);
        owner.readerView.showErrorPage();
    }
}
