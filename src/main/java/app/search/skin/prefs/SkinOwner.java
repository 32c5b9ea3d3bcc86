/*
 * Empty abstract type, used only as the SearchBoxSkinPrefs constructor parameter.
 */
package app.search.skin.prefs;

public abstract class SkinOwner {
}
