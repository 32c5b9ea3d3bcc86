/*
 * When run, pushes a title and an expand or collapse state to the toolbar controller's host
 * object. An empty query becomes a null title. The tab's enable flag picks the state: "0" expands
 * and "1" collapses.
 */
package app.browser.webview.action;

import android.text.TextUtils;

import app.bridge.sailor.delegate.component.ComponentModel;

public class ActionRunnable implements Runnable{
    public final ComponentModel tab;
    public final ToolbarController host;
    public final String query;

    public ActionRunnable(ToolbarController container, String query, ComponentModel tab) {
        this.host = container;
        this.query = query;
        this.tab = tab;
    }

    @Override
    public void run() {
        // With no host object there is nothing to update, so the run ends silently.
        if (host.getHostObject() == null) {
            return;
        }
        String dat = query;
        if ("".equals(query)) {
            dat = null;
        }
        host.getHostObject().setTitle(dat);
        // TextUtils.equals accepts null, so a null flag or any other value leaves the expanded
        // state as it is.
        if (TextUtils.equals("0", tab.enable))
            host.getHostObject().expand();
        else if (TextUtils.equals("1", tab.enable))
            host.getHostObject().collapse();
    }
}
