package app.reader.menu;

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
        // The setEnabled call relies on this same null check. Alpha 0.2 dims the view to 20%
        // opacity.
        if (MainMenuView.IplGżIplGଇż(menuView) != null) {
            MainMenuView.IplGżIplGଇż(menuView).setAlpha(0.2f);
            MainMenuView.AUjwſAUjwܸſ(menuView).setEnabled(false);
        }
        // 4 is View.INVISIBLE: the view is hidden but keeps its layout space.
        if (MainMenuView.UMOXRƄUMOXRੌƄ(menuView) != null) {
            MainMenuView.UMOXRƄUMOXRੌƄ(menuView).setVisibility(4);
        }
    }
}
