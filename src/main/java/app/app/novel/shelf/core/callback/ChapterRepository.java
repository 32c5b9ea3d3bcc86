package app.app.novel.shelf.core.callback;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.feed.model.BookChapterPage;
import app.net.callback.ResultCallback;

/**
 * Receives the shelf fetched from the server. The page goes to the tab's UI handler to be merged
 * into the shelf (what 1, arg1 0); a failure clears the refresh state (what 2), and on a first
 * visit, when nothing is stored yet to show instead, also shows the network error.
 */
public class ChapterRepository implements ResultCallback<BookChapterPage> {
    public final NovelBookShelfTab tab;
    public final boolean firstVisit;

    public ChapterRepository(NovelBookShelfTab tab, boolean firstVisit) {
        this.tab = tab;
        this.firstVisit = firstVisit;
    }

    @Override
    public void onSuccess(BookChapterPage result) {
        Message message = NovelBookShelfTab.getUiHandler(tab).obtainMessage(1, 0, 0, result);
        message.sendToTarget();
    }

    @Override
    public void onFailure() {
        NovelBookShelfTab.getUiHandler(tab).obtainMessage(2).sendToTarget();
        if (firstVisit) {
            NovelBookShelfTab.getShelfHandler(tab).obtainMessage(4).sendToTarget();
        }
    }
}
