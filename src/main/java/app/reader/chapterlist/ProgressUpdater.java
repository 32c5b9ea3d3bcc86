/*
 * Runnable that sets the menu's progress bar to a fixed value, so the update can be posted to run
 * later.
 */
package app.reader.chapterlist;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class ProgressUpdater implements Runnable {
    public final NADefaultMenuView menuView;
    public final int progress;

    public ProgressUpdater(NADefaultMenuView view, int progress) {
        menuView = view;
        this.progress = progress;
    }

    @Override
    public void run() {
        NADefaultMenuView.getProgressBar(menuView).setProgress(progress);
    }
}
