/*
 * Forwards selection changes from the shelf adapter to the bookshelf tab, which adds or drops the
 * book's status by its gid.
 */
package app.novel.shelf2;

import app.shelf.adapter.listener.ShelfItemListener;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

public class ShelfItemCallback implements ShelfItemListener {
    public final NovelBookShelfTab shelfTab;

    public ShelfItemCallback(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onItemSelected(long gid) {
        shelfTab.updateBookStatus(gid);
    }

    @Override
    public void onItemDeselected(long gid) {
        shelfTab.removeBookStatus(gid);
    }
}
