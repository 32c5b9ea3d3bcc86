package app.novel.feature.bookdetail.ui.task;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.core.ui.widget.Callback;
import app.novel.bookdetail.startread.AddToShelfListener;
import app.novel.data.BookBundle;
import app.novel.shelf.NovelShelfUtils;
import novel.base.runtime.union.shelf.ShelfChangedEvent;

/**
 * When a book is added to the shelf, the detail page's shelf button reads the book's shelf state
 * again (on the main thread) and shows "去书架" or "加入书架" to match.
 */
public class ShelfStateHandler implements Callback<ShelfChangedEvent> {
    public final NovelBookDetailAddToShelfViewLarge shelfView;
    public final BookBundle bundle;

    public ShelfStateHandler(NovelBookDetailAddToShelfViewLarge shelfView, BookBundle bundle) {
        this.shelfView = shelfView;
        this.bundle = bundle;
    }

    @Override
    public void onEvent(final ShelfChangedEvent event) {
        NovelShelfUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AddToShelfListener(shelfView, bundle).onInit(event);
            }
        });
    }
}
