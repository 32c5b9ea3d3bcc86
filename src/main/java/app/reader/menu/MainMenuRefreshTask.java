/*
 * Runnable that updates the owning controller's main menu, and skips when the owner is null or its
 * menu is not a MainMenuView.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public final class MainMenuRefreshTask implements Runnable {

    public final ReaderMenuController owner;

    public MainMenuRefreshTask(ReaderMenuController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (owner != null) {
            // The menu is read when the task runs, so whichever menu the owner holds at that
            // moment is the one updated.
            BMenuView mainMenu = owner.mainMenu;
            if (mainMenu != null && mainMenu instanceof MainMenuView) {
                ((MainMenuView) mainMenu).updateMenu();
            }
        }
    }
}
