/*
 * Moves a network result onto the tab's UI handler, so the handler's thread does the UI work.
 * Success posts the result as a message with what 1 and arg1 1. Failure posts an empty message
 * with what 2.
 */
package app.novel.shelf2;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.feed.model.BookChapterPage;
import app.net.callback.ResultCallback;

/**
 * Book shelf handler callback
 */
public class BookShelfHandlerCallback implements ResultCallback {
    public final NovelBookShelfTab tab;

    public BookShelfHandlerCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a BookChapterPage.
        BookChapterPage chapterPage = (BookChapterPage) result;
        Message message = new Message();
        message.obj = chapterPage;
        message.what = 1;
        message.arg1 = 1;
        NovelBookShelfTab.getUiHandler(tab).sendMessage(message);
    }

    @Override
    public void onFailure() {
        NovelBookShelfTab.getUiHandler(tab)
                .obtainMessage(2).sendToTarget();
    }
}
