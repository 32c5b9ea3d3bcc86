/*
 * Builds and shows the bookshelf popup menu from a single shared instance. show counts the shelf
 * items, creates a new ShelfEditMenu on the anchor view, fills it from buildMenuItems, attaches a
 * ShelfMenuHandler and reports two stats events. Which entries appear depends on whether the shelf
 * is empty, on a grid-mode-used flag and a saved mode in the "NOVEL_SP_BOOK_SHELF" preferences,
 * and on welfare info from ShelfTipManager. Entry titles and icons use the context most recently
 * given to getInstance.
 */
package app.novel.shelf3;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import ad.feed.model.WelfareInfo;
import app.novel.reader2.StatsReporter;
import app.novel.toast.ToastUtil;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;

public class ShelfPopMenu {
    public Context context;
    /**
     * A new menu replaces this on every call to show.
     */
    public ShelfEditMenu popMenu;
    public static volatile ShelfPopMenu instance;

    /**
     * Orders are consecutive from 0 in list order: a non-empty shelf with the mode entry gives
     * edit 0, mode 1, new group 2, history 3; an empty shelf without it gives new group 0,
     * history 1.
     */
    public final List<PopMenuItem> buildMenuItems(boolean shelfEmpty) {
        ArrayList items = new ArrayList();
        // The next sort position. Each added entry uses it before it is advanced, which keeps
        // orders consecutive.
        int order = 0;
        if (!shelfEmpty) {
            PopMenuItem editItem = new PopMenuItem(this.context, PopMenuType.SHELF_EDIT, this.context.getString(R.string.novel_shelf_pop_menu_edit), 0);
            editItem.setIconResId(R.drawable.novel_shelf_pop_menu_edit);
            items.add(editItem);
            order = 1;
        }
        WelfareInfo welfareInfo = ShelfTipManager.getInstance().loadWelfareInfo(this.context);
        SharedPreferences preferences = TtsPrefs.getInstance("NOVEL_SP_BOOK_SHELF").prefs;
        // the mode switch entry only appears once grid mode was used or the welfare info allows it
        if ((preferences == null ? false : preferences.getBoolean("key_book_shelf_grid_mode_used", false))
                || (welfareInfo != null && welfareInfo.hasShelfSquare != 0)) {
            SharedPreferences shelfPreferences = TtsPrefs.getInstance("NOVEL_SP_BOOK_SHELF").prefs;
            // The mode defaults to 2 when the preferences are missing. Any value other than 1 adds
            // the grid entry marked selected. A saved 1 adds the list entry unselected.
            int shelfMode = shelfPreferences != null ? shelfPreferences.getInt("key_book_shelf_mode", 2) : 2;
            if (shelfMode != 1) {
                PopMenuItem gridItem = new PopMenuItem(this.context, PopMenuType.SHELF_ALL_GRID, this.context.getString(R.string.novel_shelf_pop_menu_grid_mode), order);
                gridItem.selected = true;
                gridItem.setIconResId(R.drawable.novel_shelf_pop_menu_grid_mode);
                items.add(gridItem);
            } else {
                PopMenuItem listItem = new PopMenuItem(this.context, PopMenuType.SHELF_ALL_LIST, this.context.getString(R.string.novel_shelf_pop_menu_list_mode), order);
                listItem.selected = false;
                listItem.setIconResId(R.drawable.novel_shelf_pop_menu_list_mode);
                items.add(listItem);
            }
            // This is advanced only when a mode entry was added, so the entries after it shift
            // down by one otherwise.
            order++;
        }
        // the new-group entry, which ShelfMenuHandler opens the group creation page for
        PopMenuItem groupItem = new PopMenuItem(this.context, PopMenuType.GROUP_CREATE, this.context.getString(R.string.novel_shelf_group_create_title), order);
        groupItem.setIconResId(R.drawable.novel_shelf_pop_menu_create_group);
        items.add(groupItem);
        order++;
        PopMenuItem historyItem = new PopMenuItem(this.context, PopMenuType.HISTORY, this.context.getString(R.string.novel_shelf_pop_menu_read_history), order);
        historyItem.selected = false;
        historyItem.setIconResId(R.drawable.novel_shelf_pop_menu_read_history);
        items.add(historyItem);
        // The new-group and history entries are always added, so the list has at least two items.
        return items;
    }

    /**
     * Double-checked locking on the volatile field; each call replaces the kept context with the
     * caller's context.
     */
    public static ShelfPopMenu getInstance(Context context) {
        if (instance == null) {
            synchronized (ShelfPopMenu.class) {
                if (instance == null) {
                    instance = new ShelfPopMenu(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    public ShelfPopMenu(Context context) {
        this.context = context;
    }

    public void show(View view, int offsetX, int offsetY) {
        boolean shelfEmpty;
        // A count of zero or less counts as an empty shelf, which leaves out the edit entry.
        if (ShelfTipManager.getInstance().getShelfItemCount() > 0) {
            shelfEmpty = false;
        } else {
            shelfEmpty = true;
        }
        this.popMenu = new ShelfEditMenu(view);
        List<PopMenuItem> menuItems = buildMenuItems(shelfEmpty);
        if (menuItems.size() == 0) {
            ToastUtil.makeText(this.context, this.context.getResources().getString(R.string.novel_add_book_toshelf_tip)).show(false);
            return;
        }
        // Items and callback are set before showAt, so the menu shows with both in place.
        this.popMenu.items = menuItems;
        this.popMenu.callback = new ShelfMenuHandler(this);
        this.popMenu.showAt(offsetX, offsetY);
        // Both stats events are reported on every show that reaches this point.
        StatsReporter.reportShelfAction("click", "popmenu");
        StatsReporter.reportShelfAction("show", "edit");
    }
}
