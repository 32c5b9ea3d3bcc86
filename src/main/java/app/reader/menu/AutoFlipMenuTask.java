/*
 * Runs when the auto-flip menu item is chosen. It starts auto scrolling, clears the host's
 * autoPlaying flag and hides the open menu. It then reports the click to ReaderMenuController and
 * as two toolbar-click broadcasts, and finally turns off the danmu guide.
 */
package app.reader.menu;

import app.novel.sdk.reader.callback.ReaderEvent;
import app.browser.model.ReaderHelper;
import app.reader.tail.DanmuGuideController;
import app.reader.view.AutoScrollManager;

// 自动翻页菜单项被点击后的处理
public class AutoFlipMenuTask implements Runnable {
    public final ReaderMenuClickListener3 owner;
    public AutoFlipMenuTask(ReaderMenuClickListener3 owner) { this.owner = owner; }

    @Override
    public void run() {
       AutoScrollManager.startScrolling(true);
        owner.host.autoPlaying = false;
        owner.host.hideCurrentMenu();
        ReaderMenuController.notifyAction(owner.host, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"9", null});
          ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "auto_flip");
        ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autostart");
        DanmuGuideController.getInstance().setGuideEnabled(false);

    }
}
