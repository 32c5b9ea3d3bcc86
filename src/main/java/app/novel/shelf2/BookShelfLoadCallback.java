/*
 * On a shelf mode change event, reads the stored shelf layout mode and switches the shelf listener
 * to it. The tab then takes the listener's adapter, and a NovelHomeActivity host is scrolled to
 * the list's current offset.
 */
package app.novel.shelf2;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.reader.bookshelf.event.EventSubscriber;
import app.novel.shelf.event.ShelfModeChangeEvent;

/**
 * Book shelf load callback
 */
public class BookShelfLoadCallback implements EventSubscriber {
    public final NovelBookShelfTab tab;

    public BookShelfLoadCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object object) {
        // Throws ClassCastException unless the callback delivers a ShelfModeChangeEvent.
        ShelfModeChangeEvent result = (ShelfModeChangeEvent) object;
        SharedPreferences sharedPreferences = NovelSpHelper.getPrefs("NOVEL_SP_BOOK_SHELF").preferences;
        // Mode 2 is used both when the prefs object is null and when the key has never been
        // stored.
        int mode = 2;
        if (sharedPreferences != null) {
            mode = sharedPreferences.getInt("key_book_shelf_mode", 2);
        }
        if (NovelBookShelfTab.getShelfListener(tab) != null) {
            NovelBookShelfTab.getShelfListener(tab).switchLayout(mode);
            // The adapter is fetched after switchLayout, so the tab holds the adapter the listener
            // reports for the new layout.
            NovelBookShelfTab.setShelfAdapter(tab, NovelBookShelfTab.getShelfListener(tab)
                    .getCurrentAdapter());
        }
        Context context = tab.getContext();
        // Other host contexts skip the scroll step entirely.
        if (context instanceof NovelHomeActivity) {
            // The list's current vertical scroll offset in pixels is passed on with true.
            int scrollY = NovelBookShelfTab.getRecyclerView(tab)
                    .computeVerticalScrollOffset();
            ((NovelHomeActivity) context).scrollToOffset(scrollY, true);
        }
    }
}
