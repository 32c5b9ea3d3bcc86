/*
 * Responds to a shelf event by fetching the wrapped add-to-shelf view's data through the view
 * class's static getter and handing it back to that view's setBook, ignoring the event object.
 */
package app.novel.reader.ui.bookshelf.tips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.reader.ui.bookshelf.tips.ShelfEventListener;

public class BookShelfEventListener implements ShelfEventListener {

    public final NovelAddToBookShelfView listContainer;

    public BookShelfEventListener(NovelAddToBookShelfView view) {
        listContainer = view;
    }

    @Override
    public void onEvent(Object obj) {
        listContainer.setBook(NovelAddToBookShelfView.getShelfData(listContainer));
    }
}
