/*
 * Hides the given main menu by setting its menu visibility to false. It does nothing when the menu
 * is not showing.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

// 若 MainMenu 正在显示则将其隐藏
public class HideMainMenuTask implements Runnable {
    public final MainMenuView menuView;

    public HideMainMenuTask(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (menuView.isShowing()) {
            MainMenuView.setMenuVisible(menuView, false);
        }
    }
}
