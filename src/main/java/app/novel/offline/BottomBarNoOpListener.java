/*
 * Empty implementation of the button-click callback that declares no members of its own.
 */
package app.novel.offline;

public final class BottomBarNoOpListener implements AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback {
}
