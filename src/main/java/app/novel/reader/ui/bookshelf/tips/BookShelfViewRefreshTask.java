/*
 * Deferred task that rebinds the shelf view held by a click listener and then opens the
 * add-to-shelf dialog, with true, the "novel" source and four null arguments. It does this only
 * when showing is false.
 */
package app.novel.reader.ui.bookshelf.tips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.shelf.BookShelfGuideHelper;

public class BookShelfViewRefreshTask implements Runnable {

    public final NovelAddToBookShelfView.ShelfClickListener owner;
    public final boolean showing;

    @Override
    public void run() {
        // showing is fixed at construction, so a task built with true does nothing whenever it
        // runs.
        if (!showing) {
            // owner.view is the shelf view being refreshed.
            NovelAddToBookShelfView shelfView = owner.view;
            shelfView.setBook(NovelAddToBookShelfView.getBookInfo(shelfView));
            BookShelfGuideHelper.showAddToShelfDialog(true, "novel", null, null, null, null);
        }
    }

    public BookShelfViewRefreshTask(NovelAddToBookShelfView.ShelfClickListener owner, boolean showing) {
        this.owner = owner;
        this.showing = showing;
    }
}
