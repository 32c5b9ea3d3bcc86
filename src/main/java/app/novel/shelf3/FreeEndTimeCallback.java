/*
 * Handles the response of a free-end-time request for one book. A failure clears the offline
 * activity state and reports null. A non-null success reports the book info and, for free books,
 * stores a derived free time on the ShelfTipManager under the book id captured at construction.
 */
package app.novel.shelf3;

import ad.feed.NovelParseUtils;
import app.net.callback.ResultCallback;
import app.novel.reader2.NovelLog;
import app.novel.offline.NovelNewActManager;

/**
 * Result callback for fetching a novel's free end time. Passes the book info
 * to the listener and, for free books, stores the temp free time.
 */
public class FreeEndTimeCallback implements ResultCallback {

    public final ShelfTipManager manager;
    public final ResultListener listener;
    public final long bookId;

    public FreeEndTimeCallback(ShelfTipManager manager, ResultListener listener, long bookId) {
        this.manager = manager;
        this.listener = listener;
        this.bookId = bookId;
    }

    @Override
    public void onFailure() {
        NovelNewActManager.getInstance().setActOnline(false);
        NovelNewActManager.getInstance().setActJson(null);
        // Listeners must accept null here, whereas a null success result produces no callback at
        // all.
        this.listener.onResult(null);
        String tag = ShelfTipManager.TAG;
        NovelLog.logDebugTagged(tag, "fetchNovelFreeEndTime():onFail()");
    }

    @Override
    public void onSuccess(Object result) {
        NovelBookInfo bookInfo = (NovelBookInfo) result;
        if (bookInfo != null) {
            this.listener.onResult(bookInfo);
            String tag = ShelfTipManager.getTag();
            NovelLog.logDebugTagged(tag, "fetchNovelFreeEndTime():onSuccess()");
            if (bookInfo.free) {
                long freeEndTime = NovelParseUtils.parseFreeEndTime(bookInfo.title);
                // The parsed value is multiplied by 1000 before saving, so a parse result of 3600
                // is stored as 3600000.
                this.manager.saveTempFreeTime(this.bookId, freeEndTime * 1000);
            }
        }
    }
}
