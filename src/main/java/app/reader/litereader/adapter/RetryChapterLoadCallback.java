/*
 * Handles the pages loaded when a chapter load is retried from the error page: it logs how many
 * pages came back and appends them to the reader view's adapter.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;
import common.util.util.text.StringHelper;
import reader.engine.page.ChapterPagesCallback;

public class RetryChapterLoadCallback implements ChapterPagesCallback {
    public final ErrorPageRetryHandler owner;

    public RetryChapterLoadCallback(ErrorPageRetryHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String errorMsg) {
        Logger2.debugWithTag("LiteReaderView",
                "retry load chapter data onError:" + errorMsg);
    }

    @Override
    public void onSuccess(List<ReaderPage> list) {
        StringBuilder sb = StringHelper.newBuilder("retry load chapter data onSucces:");
        // A list of 3 pages logs "retry load chapter data onSucces:pagelist size:3"; a null list
        // logs "null pagelist" instead.
        String plSize = (list == null) ? "null pagelist" :
                StringHelper.newBuilder("pagelist size:")
                        .append(list.size())
                        .toString();
        Logger2.debugWithTag("LiteReaderView",
                sb.append(plSize).toString());
        // A missing adapter, a null list or an empty list leaves the adapter untouched.
        if (LiteReaderView.getAdapter(owner.readerView) == null || list == null ||
                list.size() == 0) {
            return;
        }
        // The pages are added to the existing items rather than replacing them.
        LiteReaderView.getAdapter(owner.readerView).addItems(list);
    }
}
