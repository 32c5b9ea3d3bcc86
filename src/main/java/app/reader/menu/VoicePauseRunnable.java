/*
 * Refreshes the controller's main menu when it is a MainMenuView, then pauses voice playback
 * through the shared reader controller's voice manager. A missing controller or main menu stops
 * the run before either step. A missing reader controller or manager skips only the pause.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.bridge.ReaderHolder;
import app.reader.ui.ReaderController;

/**
 * Runnable to pause voice playback.
 */
public final class VoicePauseRunnable implements Runnable {

    public final ReaderMenuController controller;

    public VoicePauseRunnable(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller == null || controller.mainMenu == null) {
            return;
        }
        BMenuView menuView = controller.mainMenu;
        // Other menu types are not refreshed, but playback is still paused.
        if (menuView instanceof MainMenuView) {
            ((MainMenuView) menuView).refreshMenu();
        }
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        if (readerController != null) {
            VoicePlayManager manager = readerController.voicePlayManager;
            if (manager != null) {
                manager.pause();
            }
        }
    }
}
