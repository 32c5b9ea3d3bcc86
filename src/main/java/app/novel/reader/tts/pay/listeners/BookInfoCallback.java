/*
 * Receives the BookData reply to AdManager's chapter-list request and posts the follow-up through
 * NovelShelfUtils.post: PayPreviewRunnable with the data on success, NetworkErrorToastRunnable on
 * failure.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.shelf.NovelShelfUtils;
import ad.feed.model.BookData;
import app.net.callback.ResultCallback;

public class BookInfoCallback implements ResultCallback {
    public final AdManager owner;

    public BookInfoCallback(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        BookData bookData = (BookData) obj;
        NovelShelfUtils.post(new PayPreviewRunnable(this,bookData));
    }

    @Override
    public void onFailure() {
        NovelShelfUtils.post(new NetworkErrorToastRunnable(this));
    }
}
