/*
 * Runnable that dims the main menu's listen icon to 0.2 alpha and disables the listen entry when
 * the icon exists, and hides the listen badge when the badge exists.
 */
package app.reader.menu;

import android.view.View;
import com.baidu.searchbox.reader.view.MainMenuView;

/**
 * 菜单禁用任务
 */
public class MenuDisableTask implements Runnable {
    public final MainMenuView menuView;

    public MenuDisableTask(MainMenuView view) {
        this.menuView = view;
    }

    @Override
    public void run() {
        if (MainMenuView.getListenIcon(menuView) != null) {
            MainMenuView.getListenIcon(menuView).setAlpha(0.2f);
            MainMenuView.getListenEntry(menuView).setEnabled(false);
        }
        // The view is hidden but keeps its layout space.
        if (MainMenuView.getListenBadge(menuView) != null) {
            MainMenuView.getListenBadge(menuView).setVisibility(View.INVISIBLE);
        }
    }
}
