package app.reader.menu;

/**
 * Runnable that reports page state 9 to the listener of ReadSettingsMenuView.
 */
public class MenuDelayRunnable implements Runnable {

    public final ReadSettingsMenuView pageHost;

    public MenuDelayRunnable(ReadSettingsMenuView pageHost) {
        this.pageHost = pageHost;
    }

    @Override
    public void run() {
        // The listener is read twice; with none set, state 9 is not reported.
        if (ReadSettingsMenuView.getPageStateListener(pageHost) != null) {
            ReadSettingsMenuView.getPageStateListener(pageHost).onPageState(9);
        }
    }
}
