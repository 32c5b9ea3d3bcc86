/*
 * Result callback for a chapter-page request that forwards the page's recent chapters to
 * ShelfTipManager.notifyRecommendBooks with the stored marker and tab type.
 */
package app.novel.shelf3;

import android.content.Context;

import ad.feed.model.BookChapterPage;
import app.novel.reader.BuyDialogs;

public final class ShelfRefresher implements app.net.callback.ResultCallback {
    public final ShelfMarker callback;
    public final Context context;
    public final int tabType;

    public ShelfRefresher(Context context, ShelfMarker markCallback, int tabType) {
        this.context = context;
        this.callback = markCallback;
        this.tabType = tabType;
    }

    @Override
    public void onSuccess(Object result) {
        BookChapterPage bookChapterPage = (BookChapterPage) result;
        // A null page, a null list or an empty list passes null, just as a failure does, so
        // notifyRecommendBooks gets either null or a non-empty list from here.
        if (bookChapterPage == null || bookChapterPage.recentChapters == null || bookChapterPage.recentChapters.size() <= 0) {
            ShelfTipManager.notifyRecommendBooks(null, callback, tabType);
        } else {
            ShelfTipManager.notifyRecommendBooks(bookChapterPage.recentChapters, callback, tabType);
        }
    }

    @Override
    public void onFailure() {
        ShelfTipManager.notifyRecommendBooks(null, callback, tabType);
    }
}
