package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.bridge.AppRuntime;
import app.common.util.text.ChapterSourceStrings;
import app.reader.state.ReaderPage;

public class ChapterLoadCallback implements AppRuntime.ChapterPagesCallback {

    public final ChapterLoader owner;
    public final int index;

    public ChapterLoadCallback(ChapterLoader owner, int index) {
        this.owner = owner;
        this.index = index;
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
            LiteReaderView.getPageLoader(owner.readerView).submitPages(result, new PendingChapter(this, page));
            LiteReaderView.getPageLoader(owner.readerView).notifyEvent(LoadEvent.remove);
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
