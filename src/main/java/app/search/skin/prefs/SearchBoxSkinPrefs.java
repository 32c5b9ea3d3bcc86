/*
 * Preferences store opened under a fixed name passed to PrefsBase. getInstance returns the shared
 * instance held by PrefsHolder, not a new one.
 */
package app.search.skin.prefs;

import app.searchbox.common.storage.prefs.PrefsBase;

public class SearchBoxSkinPrefs extends PrefsBase {
    public static SearchBoxSkinPrefs getInstance() {
        return PrefsHolder.instance;
    }
    public SearchBoxSkinPrefs(SkinOwner owner) {
        super("searchbox_skin_prefs_name");
    }
}
