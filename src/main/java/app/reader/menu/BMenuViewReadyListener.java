/*
 * When the menu view reports it is ready, makes the controller's pending menu its current menu and
 * refreshes the speech menu; if no menu is pending, nothing happens.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * Listener for menu view ready callback.
 */
public class BMenuViewReadyListener implements BMenuView.OnViewReadyListener {

    public final ReaderMenuController controller;

    public BMenuViewReadyListener(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onViewReady() {
        if (controller.pendingMenuView != null) {
            controller.currentMenu = controller.pendingMenuView;
            controller.refreshSpeechMenu();
        }
    }
}
