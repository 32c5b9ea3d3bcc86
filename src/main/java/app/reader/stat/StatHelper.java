package app.reader.stat;

import app.browser.model.ReaderHelper;
import app.novel.sdk.reader.callback.ReaderEvent;

/**
 * The reader menu's statistics: a toolbar event goes to the reader's event dispatcher with the page
 * and source it was raised on.
 */
public final class StatHelper {
    private StatHelper() {
    }

    public static void sendUbcEvent(ReaderEvent event, String page, String source) {
        ReaderHelper.sendBroadcastEvent(event, page, source);
    }
}
