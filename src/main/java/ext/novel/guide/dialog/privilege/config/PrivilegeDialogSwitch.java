package ext.novel.guide.dialog.privilege.config;

import android.content.SharedPreferences;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * Whether the reader may offer the 31-day reading privilege dialog when a chapter answers that
 * the book can be bought that way. Kept with the reader settings; on until switched off.
 */
public final class PrivilegeDialogSwitch {
    public static final String KEY = "key_privilege_dialog_switch";

    public static boolean isPrivilegeDialogEnabled() {
        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
        return preferences == null || preferences.getBoolean(KEY, true);
    }

}
