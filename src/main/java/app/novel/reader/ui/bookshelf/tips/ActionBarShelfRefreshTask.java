package app.novel.reader.ui.bookshelf.tips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.shelf.BookShelfGuideHelper;

/**
 * Runnable tied to the action bar view. It acts only when showing is false:
 * it rebinds the book, then opens the add-to-shelf dialog.
 */
public class ActionBarShelfRefreshTask implements Runnable {

    public final NovelAddToBookShelfActionBarView owner;
    public final boolean showing;

    @Override
    public void run() {
        if (!showing) {
            // owner is the action bar view being refreshed.
            NovelAddToBookShelfActionBarView actionBarView = owner;
            actionBarView.setBook(NovelAddToBookShelfActionBarView.getBook(actionBarView));
            BookShelfGuideHelper.showAddToShelfDialog(true, "novel", null, null, null, null);
        }
    }

    public ActionBarShelfRefreshTask(NovelAddToBookShelfActionBarView owner, boolean showing) {
        this.owner = owner;
        this.showing = showing;
    }
}
