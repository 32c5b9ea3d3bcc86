/*
 * Same behaviour as OfflineRefreshCallback: a successful result is cast to BookChapterPage and its
 * hint visibility set from the constructor flag; failures are ignored.
 */
package app.update.check;

import ad.feed.model.BookChapterPage;
import app.novel.reader.util.NovelUtils;
import app.net.callback.ResultCallback;

public final class ShelfRefreshCallback implements ResultCallback {
    public final boolean notifyUser;

    public ShelfRefreshCallback(final boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    @Override
    public void onSuccess(final Object result) {
        // UpdateCheckTask builds this and OfflineRefreshCallback from the same flag, so both set
        // the same hint visibility.
        NovelUtils.setHintVisible((BookChapterPage) result, notifyUser);
    }

    @Override
    public void onFailure() {
    }
}
