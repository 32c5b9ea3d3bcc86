/*
 * Holds the single SearchBoxSkinPrefs, created when the class loads with a null owner, that
 * SearchBoxSkinPrefs.getInstance returns.
 */
package app.search.skin.prefs;

public abstract class PrefsHolder {
    public static final SearchBoxSkinPrefs instance = new SearchBoxSkinPrefs(null);
}
