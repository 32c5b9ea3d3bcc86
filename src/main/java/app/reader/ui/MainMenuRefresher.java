/*
 * Refreshes the host controller's main menu when run, but only if that menu exists and is a
 * MainMenuView; otherwise running it does nothing.
 */
package app.reader.ui;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.menu.ReaderMenuController;

public class MainMenuRefresher implements Runnable {

    public final ReaderMenuController host;

    public MainMenuRefresher(BookOpenListener handler, ReaderMenuController host) {
        this.host = host;
    }

    @Override
    public void run() {
        BMenuView view = this.host.mainMenu;
        if (view != null && view instanceof MainMenuView) {
            ((MainMenuView) view).refreshMenu();
        }
    }
}
