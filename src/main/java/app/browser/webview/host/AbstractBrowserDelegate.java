/*
 * Base class for browser delegates that keep a BrowserHost and reach the activity window through
 * it. Lifecycle hooks default to no-ops, and long-press and multiple-key events report unhandled.
 * Subclasses override only what they need but must implement onActionSelected.
 */
package app.browser.webview.host;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import app.browser.delegate.DelegateContract;

public abstract class AbstractBrowserDelegate implements BrowserTag, ComponentCallbacks, KeyEvent.Callback, DelegateContract.Callback {
    public BrowserHost host;

    /**
     * Needs host and its activity to be non-null, and asks them for the window on each call.
     */
    public final Window getWindow() {
        return host.getActivity().getWindow();
    }

    public AbstractBrowserDelegate(BrowserHost browserHost) {
        this.host = browserHost;
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void releaseResources() {
    }

    public abstract void onActionSelected();

    /**
     * Returning false marks the event as unhandled, so it passes on to other handlers.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    public void dismiss() {
    }

}
