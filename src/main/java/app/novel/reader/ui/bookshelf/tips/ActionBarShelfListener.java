/*
 * Event subscriber that, on each shelf event, reads the action bar view's current book through the
 * static getBook accessor and passes it straight back to setBook, so whatever setBook does runs
 * again with the same book. An argument that is not a ShelfEvent throws ClassCastException.
 */
package app.novel.reader.ui.bookshelf.tips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.reader.bookshelf.event.EventSubscriber;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107.ShelfEvent;

public class ActionBarShelfListener implements
        EventSubscriber {

    public final NovelAddToBookShelfActionBarView actionBarView;

    @Override
    public void onEvent( Object param) {
        // Only a ShelfEvent is accepted here
        ShelfEvent event = (ShelfEvent) param;
        actionBarView.setBook(NovelAddToBookShelfActionBarView.getBook(actionBarView));
    }

    public ActionBarShelfListener(NovelAddToBookShelfActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }
}
