package app.novel.base.reader.event;

import app.novel.jsbridge.NovelSkinUtils;
import app.reader.bridge.ReaderManager;

/**
 * Posted by NovelVipChargeView.onResume when the charge page comes back with its check set: the
 * reader is told to update its member (VIP) menu ("update_vip_menu"), so a finished charge shows.
 */
public class UpdateVipMenuTask implements Runnable {

    @Override
    public void run() {
        ReaderManager.getInstance(NovelSkinUtils.getAppContext()).putPreference("update_vip_menu", "");
    }
}
