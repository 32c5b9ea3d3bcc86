/*
 * On success, casts the result to BookChapterPage and passes it to NovelUtils.setHintVisible with
 * the flag fixed at construction; failures do nothing.
 */
package app.update.check;

import ad.feed.model.BookChapterPage;
import app.novel.reader.util.NovelUtils;
import app.net.callback.ResultCallback;

public final class OfflineRefreshCallback implements ResultCallback {
    public final boolean showHint;

    public OfflineRefreshCallback(final boolean showHint) {
        this.showHint = showHint;
    }

    @Override
    public void onSuccess(final Object result) {
        // A result that is not a BookChapterPage throws ClassCastException here.
        NovelUtils.setHintVisible((BookChapterPage) result, showHint);
    }

    @Override
    public void onFailure() {
    }
}
