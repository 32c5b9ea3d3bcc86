package app.novel.core.common.storage.prefs.store.shared.setup;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * 按名字取小说的偏好设置（如广告的 NOVEL_SP_AD），与 NovelSpHelper 同一份存储。
 */
public class AdSetupParams {

    public static NovelSpHelper getPrefs(String name) {
        return NovelSpHelper.getInstance(name);
    }
}
