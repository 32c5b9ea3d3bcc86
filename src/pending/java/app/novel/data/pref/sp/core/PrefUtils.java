package app.novel.data.pref.sp.core;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * 按名字取小说的偏好设置（如阅读器的 NOVEL_SP_READER），经唯一实例 Holder.INSTANCE 取用。
 */
public class PrefUtils {

    public NovelSpHelper getPrefs(String name) {
        return NovelSpHelper.getInstance(name);
    }

    public static class Holder {
        public static final PrefUtils INSTANCE = new PrefUtils();
    }
}
