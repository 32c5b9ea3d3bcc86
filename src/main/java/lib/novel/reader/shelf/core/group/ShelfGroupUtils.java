package lib.novel.reader.shelf.core.group;

import android.content.Context;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * Shelf grouping switch. The flag lives in the shelf's prefs file; grouping is off until it is
 * turned on there. Its one reader, NovelBookShelfTab.showDialog, holds back the shelf's VIP popup
 * while it is on; it gates none of the group pages (the more menu's new-group entry, the group rows
 * of the shelf), and nothing in the app turns it on.
 */
public final class ShelfGroupUtils {

    public static final ShelfGroupUtils INSTANCE = new ShelfGroupUtils();

    private static final String PREFS_NAME = "NOVEL_SP_BOOK_SHELF";
    private static final String KEY_GROUP_ENABLED = "shelf_group_enabled";

    private ShelfGroupUtils() {
    }

    public boolean isGroupEnabled() {
        Context context = NovelSkinUtils.getAppContext();
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_GROUP_ENABLED, false);
    }
}
