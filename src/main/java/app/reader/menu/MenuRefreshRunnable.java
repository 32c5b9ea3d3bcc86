/*
 * When run, refreshes the change-source menu held by the owner of the given reset task.
 */
package app.reader.menu;

/**
 * Runnable wrapper for menu refresh.
 */
public class MenuRefreshRunnable implements Runnable {

    public final ResetTask menuHost;

    public MenuRefreshRunnable(ResetTask menuHost) {
        this.menuHost = menuHost;
    }

    @Override
    public void run() {
        menuHost.owner.changeSrcMenu.refresh();
    }
}
