package app.novel.main.common.pref.storage.prefs.impl.shared;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * 按名字取小说的偏好设置（如书架的 NOVEL_SP_BOOK_SHELF），与 NovelSpHelper 同一份存储。
 */
public class PrefStore {

    public static NovelSpHelper getPrefs(String name) {
        return NovelSpHelper.getInstance(name);
    }
}
