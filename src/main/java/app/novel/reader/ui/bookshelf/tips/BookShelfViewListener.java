/*
 * Event subscriber for the plain shelf view. On each shelf event it reads the view's book info
 * through the static getBookInfo accessor and hands it back to setBook. The event is only cast and
 * its contents are never read.
 */
package app.novel.reader.ui.bookshelf.tips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.reader.bookshelf.event.EventSubscriber;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107.ShelfEvent;

public class BookShelfViewListener implements
        EventSubscriber {

    public final NovelAddToBookShelfView shelfView;

    @Override
    public void onEvent( Object param) {
        // Only a ShelfEvent is accepted here
        ShelfEvent event = (ShelfEvent) param;
        shelfView.setBook(NovelAddToBookShelfView.getBookInfo(shelfView));
    }

    public BookShelfViewListener(NovelAddToBookShelfView shelfView) {
        this.shelfView = shelfView;
    }
}
