/*
 * Bridges an ActionHost to the ActionCallback interface: on each action selection it reads the
 * host's listContainer field again and passes it to ActionHandler.dispatchAction.
 */
package app.browser.bridge;

import app.novel.browser.BaseHost;
import app.browser.webview.host.ActionCallback;
import app.browser.webview.host.action.ActionHandler;
import app.browser.webview.host.action.ActionHost;

public class LifecycleCallbackAdapter implements ActionCallback {
    public final ActionHost callback;

    @Override
    public void onActionSelected() {
        ActionHandler.dispatchAction(this.callback.listContainer);
    }

    public LifecycleCallbackAdapter(BaseHost adCallback, ActionHost actionHost) {
        this.callback = actionHost;
    }
}
