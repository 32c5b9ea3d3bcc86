package app.reader.ui;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import bookkit.base.novel.reader.ui.ReaderMenuHolder;

/**
 * Refreshes the host's main menu; does nothing when the menu is null or is another BMenuView type.
 */
public class MainMenuRefresher implements Runnable {

    public final ReaderMenuHolder host;

    public MainMenuRefresher(MenuActionHandler handler, ReaderMenuHolder host) {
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
