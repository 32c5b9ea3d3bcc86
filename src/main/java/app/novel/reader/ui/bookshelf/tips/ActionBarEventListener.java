/*
 * Responds to a shelf event by reading the wrapped action-bar view's book through the view class's
 * static getter and passing it back to that view's setBook, so the view reapplies its own current
 * book.
 */
package app.novel.reader.ui.bookshelf.tips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.reader.ui.bookshelf.tips.ShelfEventListener;

public class ActionBarEventListener implements ShelfEventListener {

    public final NovelAddToBookShelfActionBarView listContainer;

    public ActionBarEventListener(NovelAddToBookShelfActionBarView view) {
        listContainer = view;
    }

    @Override
    public void onEvent(Object investigationSourceId) {
        // The event argument is ignored.
        listContainer.setBook(NovelAddToBookShelfActionBarView.getBook(listContainer));
    }
}
