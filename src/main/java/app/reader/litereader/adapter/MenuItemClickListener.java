/*
 * Handles a button press in the default menu by asking the activity's reader view to show that
 * button's menu item. It then dispatches an event to the reader host if one exists.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.cache2.PageModelList;
import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;

public class MenuItemClickListener implements NADefaultMenuView.ButtonClickCallback {
    public final LiteReaderActivity activity;

    public MenuItemClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int viewId) {
        // Both calls differ only in two int arguments. They are 4 while the reader state reports a
        // video ad playing, and 0 otherwise, including when there is no state.
        if (LiteReaderActivity.getReaderState(this.activity) != null
                && LiteReaderActivity.getReaderState(this.activity).videoAdPlaying) {
            LiteReaderActivity.getReaderView(this.activity).showMenuItem(
                    viewId, PageModelList.formatPosition(0, 0, 0),
                    this.activity.getMenuInfo(3),
                    4, null,
                    4);
        } else {
            LiteReaderActivity.getReaderView(this.activity).showMenuItem(
                    viewId, PageModelList.formatPosition(0, 0, 0),
                    this.activity.getMenuInfo(3),
                    0, null,
                    0);
        }
        // The host may be absent, so the event goes out only when getReaderHost returns one.
        ReaderHost iReaderHost = ReaderHelper.getReaderHost();
        if (iReaderHost != null) {
            iReaderHost.dispatchEvent("NOTIFY_ILLEGAL_STOP_VIDEO_AD", (Object) null);
        }
    }
}
