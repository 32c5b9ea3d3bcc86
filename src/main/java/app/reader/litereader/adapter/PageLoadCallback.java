/*
 * Chapter-pages callback that, on success, calls the reading view's loadChapter with the stored
 * page minus one, 2, and two nulls (page 5 gives 4). The returned page list and any error are
 * ignored.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.List;

import reader.engine.page.ChapterPagesCallback;
import app.reader.state.ReaderPage;

public class PageLoadCallback implements ChapterPagesCallback {
    public final LiteReaderActivity activity;
    public final int page;
    public PageLoadCallback(LiteReaderActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }
    @Override
    public void onSuccess(List<ReaderPage> pages) {
        LiteReaderActivity.getReadingView(activity).loadChapter(page - 1, 2, null, null);
    }
    @Override
    public void onError(String errMsg) {}
}
