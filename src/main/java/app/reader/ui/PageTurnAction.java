/*
 * Handles one page-turn request in a fixed direction. While auto-scroll is active and a menu
 * controller is available, the request changes the scroll speed and reports two events instead of
 * turning the page. Otherwise, if the reader setting allows it, the controller starts an animated
 * page turn, and during page-synced playback the reader is moved along as well. The controller's
 * page-turn lock decides whether the action is enabled.
 */
package app.reader.ui;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.view.AutoScrollManager;

import app.reader.state.AdConfig2;
import novel.reader.engine.platform.android.bridge.PlaybackState;
import app.reader.library.ReaderLibrary;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import reader.app.core.ui.ReaderSettings;

public class PageTurnAction extends ReaderAction {
    /**
     * True for the next page, false for the previous one; the same flag also picks the speed
     * change and the playback step.
     */
    public final boolean forward;

    public PageTurnAction(ReaderController controller, boolean forward) {
        super(controller);
        this.forward = forward;
    }

    @Override
    public boolean isEnabled() {
        // The action stays disabled for as long as the controller reports page turns as locked.
        return !this.controller.isPageTurnLocked();
    }

    @Override
    public void execute(Object... params) {
        // Read up front so the orientation and animation options are taken from the same config
        // object used below.
        AdConfig2 adConfig = this.controller.adConfig;
        boolean processed = false;
        // While the speed hint is active the action changes the auto-scroll speed instead of turning the page
        if (AutoScrollManager.autoScrolling) {
            ReaderMenuController holder = ReaderHelper.getMenuController();
            if (holder != null) {
                if (this.forward) {
                    holder.decreaseAutoScrollSpeed();
                } else {
                    holder.increaseAutoScrollSpeed();
                }
                AutoScrollManager.dispatchAction(ReaderEvent.EVENT_CLICK_MENU_ITEM, "13", null);
                AutoScrollManager.dispatchAction(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeedvolume");
                processed = true;
            }
        }
        // Once the speed has been changed, the page turn and the playback sync are both skipped.
        if (processed) {
            return;
        }
        // With the gate off (the reader setting "volume keys turn the page"), nothing happens at
        // all, not even playback syncing.
        ReaderSettings settings = ReaderSettings.getInstance();
        if (settings == null || !settings.isFullscreenAllowed()) {
            return;
        }
        // Direction follows the forward flag, and the horizontal option picks right-to-left over
        // vertical movement; for example, forward with the option off gives next and up.
        this.controller.startPageTurn(this.forward ? PageDirection.next : PageDirection.previous, adConfig.horizontalOption.getValue() ? PageData.rightToLeft : PageData.up, adConfig.animationOption.getValue());
        // The reader is moved too only when playback is running and is set to follow the page.
        if (PlaybackState.isPlaying() && PlaybackState.syncWithPage) {
            ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
            if (library != null) {
                FBReader reader = library.getReader();
                if (reader != null) {
                    // Forward moves the reader only in auto page-turn mode. Backward always moves
                    // it, and first hides the banner unless voice reading is active.
                    if (this.controller.isAutoPageTurn() && this.forward) {
                        reader.turnPage(true);
                    } else if (!this.forward) {
                        if (!this.controller.isVoiceReading()) {
                            reader.setBannerVisible(false);
                        }
                        reader.turnPage(false);
                    }
                }
            }
        }
    }
}
