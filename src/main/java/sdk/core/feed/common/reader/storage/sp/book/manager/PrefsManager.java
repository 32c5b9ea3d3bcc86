package sdk.core.feed.common.reader.storage.sp.book.manager;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * 按名字取小说的偏好设置（NOVEL_SP_BOOK_DATA、NOVEL_SP_BOOK_SHELF、NOVEL_SP_TTS 等），与 NovelSpHelper 同一份存储。
 */
public class PrefsManager {

    public static NovelSpHelper getPrefs(String name) {
        return NovelSpHelper.getInstance(name);
    }

    public static NovelSpHelper getInstance(String name) {
        return NovelSpHelper.getInstance(name);
    }
}
