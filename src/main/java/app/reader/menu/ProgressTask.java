/*
 * Runnable that sends menu action code 13 to the settings view's seek bar, doing nothing when
 * there is no seek bar.
 */
package app.reader.menu;

public class ProgressTask implements Runnable {
    public final ReadSettingsMenuView host;

    public ProgressTask(ReadSettingsMenuView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (ReadSettingsMenuView.getSeekBar(host) != null) {
            ReadSettingsMenuView.getSeekBar(host).onMenuAction(13);
        }
    }
}
