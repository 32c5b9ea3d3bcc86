/*
 * Runnable that finishes a main menu reveal. If a reveal view exists, it makes that view fully
 * opaque and enables the reveal target; it then always calls finishReveal.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuRevealTask implements Runnable {
    public final MainMenuView menuView;

    public MainMenuRevealTask(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (MainMenuView.getRevealView(menuView) != null) {
            MainMenuView.getRevealView(menuView).setAlpha(1.0f);
            MainMenuView.getRevealTarget(menuView).setEnabled(true);
        }
        MainMenuView.finishReveal(menuView);
    }
}
