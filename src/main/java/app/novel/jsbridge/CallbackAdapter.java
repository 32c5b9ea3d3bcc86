/*
 * Adapts a Refreshable to ResultReceiver: running the receiver refreshes the stored container, and
 * NovelWebBridge hands it to the host on page start.
 */
package app.novel.jsbridge;

import app.novel.jsbridge.common.result.ResultReceiver;
import app.browser.bridge.Refreshable;

public class CallbackAdapter implements ResultReceiver {

    public final Refreshable listContainer;

    public CallbackAdapter(NovelWebBridge bridge, Refreshable container) {
        this.listContainer = container;
    }

    @Override
    public void run() {
        listContainer.refresh();
    }
}
