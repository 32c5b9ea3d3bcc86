package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.feed.model.BookData;
import app.net.callback.ResultCallback;

/**
 * Result of the book-info request the shelf starts for a book it opens (requestBook); both
 * outcomes go to the tab, a failure as null data.
 */
public class BookInfoCallback implements ResultCallback<BookData> {
    public final NovelBookShelfTab tab;

    public BookInfoCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(BookData bookData) {
        NovelBookShelfTab.accessHandleBookData(tab, bookData);
    }

    @Override
    public void onFailure() {
        NovelBookShelfTab.accessHandleBookData(tab, null);
    }
}
