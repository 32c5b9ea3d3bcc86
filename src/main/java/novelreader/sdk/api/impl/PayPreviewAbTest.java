package novelreader.sdk.api.impl;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/** The pay-preview style kept under key_pay_preview_style ("1" is the new style); old style when unset. */
public class PayPreviewAbTest {
    public static final String KEY_PAY_PREVIEW_STYLE = "key_pay_preview_style";

    public static boolean isNewStyle() {
        return "1".equals(NovelSpHelper.getInstance("NOVEL_SP_READER").getString(KEY_PAY_PREVIEW_STYLE, "0"));
    }
}
