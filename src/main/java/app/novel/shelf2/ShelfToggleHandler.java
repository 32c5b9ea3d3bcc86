/*
 * Handles the boolean result passed to this Callback for one shelf item. The book is looked up in
 * the download store by the item's gid. On success it is added to the shelf cache, and on failure
 * it is opened.
 */
package app.novel.shelf2;

import app.novel.lib.feature.tts.global.dialog.Callback;
import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf3.ShelfTipManager;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

public class ShelfToggleHandler extends Callback {
    public final NovelBookShelfTab shelfTab;
    public final NovelBookShelfItemInfo owner;

    public ShelfToggleHandler(NovelBookShelfTab shelfTab, NovelBookShelfItemInfo owner) {
        this.shelfTab = shelfTab;
        this.owner = owner;
    }

    @Override
    public void onResult(Object args) {
        Boolean isSuccess = (Boolean) args;
        BuyChapterDetailBase bookInfoItem = SearchBoxDownloadDao.getInstance().getBookByGid(owner.mGid + "");
        if (isSuccess) {
            ShelfCacheHolder.shelfCache.addBook(bookInfoItem);
            return;
        }
        // The sign is cleared first because listContainer is then used as the offline-path key.
        bookInfoItem.listContainer = Math.abs(bookInfoItem.listContainer);
        // Local reader configs open from the offline path found for that key; any other book is
        // opened as an online book.
        if (bookInfoItem instanceof ReaderItemConfig) {
            bookInfoItem.bookPath = ShelfTipManager.getInstance().findOfflinePath(bookInfoItem.listContainer);
            shelfTab.openBook((ReaderItemConfig) bookInfoItem);
            return;
        }
        shelfTab.openBook((OnlineBookInfo) bookInfoItem);
    }

}
