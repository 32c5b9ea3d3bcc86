/*
 * Runnable that shows the current menu of the given menu controller, then refreshes the
 * auto-scroll menu view of the controller that ReaderHelper currently returns.
 */
package app.reader.view;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;

import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;

public final class MenuScrollTask implements Runnable {
    public final ReaderMenuController menuController;

    @Override // java.lang.Runnable
    public void run() {
        if (this.menuController != null) {
            this.menuController.showCurrentMenu();
            // The controller is fetched again rather than reusing the stored one, and each link in
            // the chain is null-checked before updateState is called.
            ReaderMenuController current = ReaderHelper.getMenuController();
            if (current != null) {
                AutoScrollMenuView autoScrollMenu = current.autoScrollMenu;
                if (autoScrollMenu != null) {
                    autoScrollMenu.updateState();
                }
            }
        }
    }

    public MenuScrollTask(final ReaderMenuController menuController) {
        this.menuController = menuController;
    }
}
