package app.novel.guide.listeners;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.BookInfo;

/**
 * The follow popup's "add": puts the promoted book on the shelf, off the main thread. bookTime is
 * the book's stamp the popup looked up (-1 for type 4 books, which have none).
 */
public class AddNovelTask implements Runnable {
    public final NovelFollowManager manager;
    public final BookInfo bookInfo;
    public final long bookTime;

    public AddNovelTask(NovelFollowManager manager, BookInfo bookInfo, long bookTime) {
        this.manager = manager;
        this.bookInfo = bookInfo;
        this.bookTime = bookTime;
    }

    @Override
    public void run() {
        if (bookInfo == null) {
            return;
        }
        BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).addToShelf(bookInfo);
    }
}
