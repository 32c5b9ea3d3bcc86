/*
 * Handles a tap on the VIP purchase button. Unless the menu blocks VIP actions or the tap comes
 * within 500 ms of an earlier one, it passes the current member icon status to the presenter's
 * handler, reports the click and hides the menu.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.novel.reader2.MemberIconHandler;
import app.novel.sdk.reader.callback.ReaderEvent;

/**
 * Click listener for VIP purchase button.
 */
public class VipPurchaseClickListener implements View.OnClickListener {

    public final MainMenuView menuView;
    public final MenuItem2 menuHost;

    public VipPurchaseClickListener(MainMenuView menuView, MenuItem2 menuHost) {
        this.menuView = menuView;
        this.menuHost = menuHost;
    }

    @Override
    public void onClick(View v) {
        if (menuView.isVipBlocked() || ReaderHelper.isTooFrequent(500L)) {
            return;
        }

        MemberIconHandler handler = MainMenuView.getPresenter(menuView).getMemberIconHandler();
        // Without a handler, the click is still reported and the menu is still hidden.
        if (handler != null) {
            handler.handleStatus(menuHost, menuView.getContext(), MainMenuView.getIconStatus(menuView));
        }

        app.browser.model.ReaderHelper.sendBroadcastEvent(
                ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "vip_purchase");
        menuView.hideMenu();
    }
}
