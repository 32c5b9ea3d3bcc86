package app.novel.reader.ui.bookshelf.tips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView$1;

import app.novel.shelf.BookShelfGuideHelper;

/**
 * Runnable tied to the action bar view's anonymous callback. It acts only when showing is false:
 * it rebinds the book, then opens the add-to-shelf dialog.
 */
public class ActionBarShelfRefreshTask implements Runnable {

    public final NovelAddToBookShelfActionBarView$1 owner;
    public final boolean showing;

    @Override
    public void run() {
        if (!showing) {
            // owner.this$0 is the action bar view being refreshed.
            NovelAddToBookShelfActionBarView actionBarView = owner.this$0;
            actionBarView.setBook(NovelAddToBookShelfActionBarView.getBookInfo(actionBarView));
            BookShelfGuideHelper.showAddToShelfDialog(true, "novel", null, null, null, null);
        }
    }

    public ActionBarShelfRefreshTask(NovelAddToBookShelfActionBarView$1 owner, boolean showing) {
        this.owner = owner;
        this.showing = showing;
    }
}
