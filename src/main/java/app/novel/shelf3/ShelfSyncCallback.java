package app.novel.shelf3;

import android.content.Context;

import ad.feed.model.BookChapterPage;
import app.net.callback.ResultCallback;

public final class ShelfSyncCallback implements ResultCallback {

    public final Context context;
    public final ShelfMarker loader;
    public final int position;

    public ShelfSyncCallback(Context context, ShelfMarker loader, int position) {
        this.context = context;
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ShelfTipManager.notifyRecommendBooks(null, this.loader, this.position);
    }

    @Override
    public void onSuccess(Object obj) {
        BookChapterPage pg = (BookChapterPage) obj;
        // A null page, a null list and an empty list all reach notifyRecommendBooks as null, the
        // same as onFail, so the UI handles a single "nothing to show" case.
        if (pg == null || pg.recentChapters == null || pg.recentChapters.size() <= 0) {
            ShelfTipManager.notifyRecommendBooks(null, this.loader, this.position);
        } else {
            ShelfTipManager.notifyRecommendBooks(pg.recentChapters, this.loader, this.position);
        }
    }
}
