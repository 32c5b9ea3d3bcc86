package novelsdk.core.reader.view.danmaku.ui.listener;

import android.os.SystemClock;

import app.novel.sdk.business.danmu.send.host.ButtonClickCallback;
import app.novel.sdk.business.danmu.send.view.DanmuSendBar;

/**
 * Host of the reader's danmu send bar: lets a click through unless it follows the last accepted
 * one within half a second, so a double tap does not toggle the switch twice.
 */
public class ThrottledSendBarHost implements DanmuSendBar.Host, ButtonClickCallback {
    private static final long MIN_CLICK_INTERVAL_MS = 500L;

    private long lastClickTime;

    @Override
    public boolean rootFlag() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
