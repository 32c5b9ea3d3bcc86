/*
 * Holds the shelf's book list and derives from it the entries the RecyclerView shows. setItems
 * copies the books, groups them into display entries, optionally prepends a header entry and
 * toggles the empty view. refreshAll drops the loading entry, starts a one-time preload for a
 * pirated first book and refreshes ad state. It then notifies the view, either fully or with a
 * range change. copyFrom lets one adapter take over another's listeners and shared state before
 * rebuilding its own entries.
 */
package app.shelf.adapter.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import novel.reader.preload.NovelDownloadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.novel.ad.AdState;
import app.reader.cache.PiratedCatalogLoader;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.ShelfHeaderEntry;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.shelf.group.ShelfPlaceholderEntry;
import app.searchbox.download.NovelShelfGroupManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.shelf.adapter.listener.ShelfItemListener;
import app.shelf.adapter.listener.ShelfItemMarker;
import app.novel.util.AdHelper;

public abstract class ShelfItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ShelfItemMarker {

    public NovelBaseShelfItemView.ShelfItemListener itemListener;

    //监听器
    public ShelfItemListener adapterHolder;
    public List<ShelfBookEntry> displayItems;

    public ViewGroup headerView;
    public View emptyView;
    public HashMap<String, String> extras;
    public HashSet<Long> piratedIds;


    public ShelfItemAdapter() {
        items = new ArrayList<NovelBookShelfItemInfo>();
        displayItems = new ArrayList<ShelfBookEntry>();
        cachedItems = new ArrayList<ShelfBookEntry>();
        extras = new HashMap<String, String>();
        selectable = false;
        headerVisible = false;
        piratedIds = new HashSet<Long>();
    }

    public ArrayList<NovelBookShelfItemInfo> items;

    /**
     * Only ad state is refreshed here; the fromRetry flag is not read.
     */
    public void refreshShelfData(boolean fromRetry) {

        //刷新广告数据
        AdState.INSTANCE.refresh();
    }


    public void removeLoadingItem() {
        if (this.displayItems == null || this.displayItems.size() == 0) {
            return;
        }
        int size = displayItems.size();
        // Only the first entry of type 2 is removed; the loop stops right after, so the shrinking
        // list is never indexed past its end.
        for (int i = 0; i < size; i++) {
            ShelfBookEntry item = displayItems.get(i);
            if (item.getItemType() == 2) {
                displayItems.remove(item);
                break;
            }
        }
    }

    public final void checkPirated() {
        if (this.displayItems == null || this.displayItems.size() == 0) {
            return;
        }
        ShelfBookEntry firstItem = this.displayItems.get(0);
        if (firstItem == null) {
            return;
        }
        // Only the first display entry is inspected, and only when its type is 0, which is treated
        // here as a book item.
        if (firstItem.getItemType() == 0) {
            NovelBookShelfItemInfo bookItem = (NovelBookShelfItemInfo) firstItem;
            String key = "" + bookItem.mGid;
            String type = NovelPrefs.getBookType(key);
            if ("pirated".equals(type)) {
                long gid = bookItem.mGid;
                // piratedIds records each gid already handled, so a pirated book starts at most
                // one preload or catalog load while the set lives. The set is shared with adapters
                // filled through copyFrom.
                if (piratedIds != null && !piratedIds.contains(gid)) {
                    piratedIds.add(gid);
                    BuyChapterDetailBase book = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
                    if (book instanceof OnlineBookInfo) {
                        String preloadUrl = ((OnlineBookInfo) book).currentChapter;
                        // With a current chapter recorded, that chapter is preloaded. Without one,
                        // or when the stored book is not an OnlineBookInfo, the pirated catalog is
                        // loaded instead.
                        if (TextUtils.isEmpty(preloadUrl)) {
                            PiratedCatalogLoader.loadPiratedCatalog(gid, null);
                        } else {
                            NovelDownloadHelper.requestPreload(String.valueOf(gid), preloadUrl);
                        }
                    } else {
                        PiratedCatalogLoader.loadPiratedCatalog(gid, null);
                    }
                    return;
                }
            }
        }
    }

    public List<ShelfBookEntry> cachedItems;

    public void refreshAll(boolean fromRetry, boolean isAnimtor) {
        //删除loading item
        removeLoadingItem();
        // 检查并请求盗版数据
        checkPirated();
        // The loading entry is removed before checkPirated runs, so the entry at index 0 it
        // inspects is not that loading entry.
        refreshShelfData(fromRetry);

        if (!isAnimtor) {
            //通知UI 层更新关系刷新
            notifyDataSetChanged();
        } else {
            // The range is sized by the displayed entries, and the payload is an empty list.
            final int count = displayItems.size();
            List<String> items = new ArrayList<String>();
            // The range covers positions 0 through count - 1; for example, 5 entries gives
            // positions 0 to 4.
            notifyItemRangeChanged(0, count, items);
        }
    }

    public void refreshAll(boolean fromRetry) {
        //删除loading item
        removeLoadingItem();
        // 检查并请求盗版数据
        checkPirated();
        refreshShelfData(fromRetry);
        //通知UI 层更新关系刷新
        notifyDataSetChanged();
    }

    public HashMap<String, String> loadExtras() {
        // The extras map is replaced, not merged, with one built from the groups for the current
        // download gids.
        String serial = NovelUtils.queryDownloadGids();
        extras = AdHelper.buildExtras(NovelShelfGroupManager.getInstance().getGroupsByUid(serial));
        return extras;
    }

    public void setItems(List<NovelBookShelfItemInfo> items) {

        if (this.items == null) {
            this.items = new ArrayList<NovelBookShelfItemInfo>();
        }

        // Contents are copied into this adapter's own list rather than keeping the caller's list
        // object.
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

        displayItems = AdHelper.buildShelfGroups(this.items);

        // A visible header is one-shot state: every placeholder entry is reset to state 0 and
        // headerVisible is cleared, so the next setItems skips this block.
        if (this.headerVisible && displayItems != null && displayItems.size() != 0) {
            for (ShelfBookEntry entry : displayItems) {
                if (entry != null && entry instanceof ShelfPlaceholderEntry) {
                    ((ShelfPlaceholderEntry) entry)
                            .setState(0);
                }
            }
            setHeaderVisible(false);
        }

        if (headerView != null) {
            // The header entry is inserted after grouping, so the grouped list must accept
            // additions; it shifts every grouped entry down one position.
            displayItems.add(0, new ShelfHeaderEntry());
        }
        if (emptyView != null) {
            // This is checked after the header entry is added, so with a headerView set the empty
            // view is always hidden.
            emptyView.setVisibility(displayItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }


    public void copyFrom(ShelfItemAdapter adapter) {
        // Listeners, extras, cachedItems and piratedIds are shared by reference with the source
        // adapter; only the item list is rebuilt, through setItems.
        this.emptyView = adapter.emptyView;
        this.itemListener = adapter.itemListener;
        this.adapterHolder = adapter.adapterHolder;
        this.extras = adapter.extras;
        this.selectable = adapter.selectable;
        this.headerVisible = adapter.headerVisible;
        this.cachedItems = adapter.cachedItems;
        this.piratedIds = adapter.piratedIds;
        this.setItems(adapter.items);
    }

    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
    }

    public boolean selectable;
    public boolean headerVisible;
}
