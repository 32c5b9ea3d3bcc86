/*
 * Runnable that calls ReadSettingsMenuView.applyThemeOf on the held menu with true, so the call
 * can be deferred.
 */
package app.reader.menu;

public class MenuRefreshTask implements Runnable {
    public final ReadSettingsMenuView menu;

    public MenuRefreshTask(ReadSettingsMenuView readSettingsMenuView) {
        this.menu = readSettingsMenuView;
    }

    @Override
    public void run() {
        ReadSettingsMenuView.applyThemeOf(this.menu, true);
    }
}
