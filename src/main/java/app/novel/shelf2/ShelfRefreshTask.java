/*
 * Applies freshly loaded shelf items to the bookshelf UI. It reapplies the saved shelf layout
 * mode, hands the items to the adapter, redraws, sets header visibility and then refreshes the
 * toolbar and empty state. It touches views, so it must run on the main thread. The shelf tab is
 * reached through the load task's listContainer field.
 */
package app.novel.shelf2;

import android.view.View;
import android.content.SharedPreferences;

import app.novel.ad.AdState;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.novel.shelf.group.ShelfBookEntry;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.List;

public class ShelfRefreshTask implements Runnable {
    public final ShelfDbLoadTask host;
    public final List items;

    public ShelfRefreshTask(ShelfDbLoadTask host, List items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void run() {
        SharedPreferences sp = NovelSpHelper.getInstance("NOVEL_SP_BOOK_SHELF").preferences;
        // Mode 2 is the fallback both when the preferences are unavailable and when no mode was
        // saved.
        int cardType = sp != null ? sp.getInt("key_book_shelf_mode", 2) : 2;
        NovelBookShelfTab.setShelfMode(host.listContainer, cardType);
        if (NovelBookShelfTab.getShelfAdapter(host.listContainer) != null) {
            NovelBookShelfTab.getShelfAdapter(host.listContainer).setItems(this.items);
            ShelfAdapterWrapper adapter = NovelBookShelfTab.getShelfAdapter(host.listContainer);
            if (adapter.delegate != null) {
                // refreshAll runs before notifyDataSetChanged and before displayItems is read for
                // the header check below.
                adapter.delegate.refreshAll(true, true);
            }
            adapter.notifyDataSetChanged();
            if (NovelBookShelfTab.getHeaderGroup(host.listContainer) != null) {
                List<ShelfBookEntry> items = NovelBookShelfTab.getShelfAdapter(host.listContainer).delegate != null ? NovelBookShelfTab.getShelfAdapter(host.listContainer).delegate.displayItems : null;
                // Header is INVISIBLE when there is no delegate or nothing to display, and
                // VISIBLE otherwise.
                if (items == null || items.isEmpty()) {
                    NovelBookShelfTab.getHeaderGroup(host.listContainer).setVisibility(View.INVISIBLE);
                } else {
                    NovelBookShelfTab.getHeaderGroup(host.listContainer).setVisibility(View.VISIBLE);
                }
            }
            AdState.sInstance.refresh();
        }
        // Toolbar and empty state are updated even when no adapter exists yet.
        NovelBookShelfTab.updateToolbar(host.listContainer);
        NovelBookShelfTab.updateEmptyState(host.listContainer);
    }
}
