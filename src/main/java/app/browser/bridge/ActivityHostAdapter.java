/*
 * Adapts an ActivityHost to the BrowserHost interface by forwarding all four calls (intent,
 * activity, window close, open check) to the wrapped host unchanged.
 */
package app.browser.bridge;

import app.novel.browser.BaseHost;
import android.app.Activity;
import android.content.Intent;

import app.browser.webview.host.BrowserHost;

public class ActivityHostAdapter implements BrowserHost {
    /**
     * Set only in the constructor, and every method reads it directly, so a null host fails on
     * first use.
     */
    public final ActivityHost host;

    public ActivityHostAdapter(BaseHost adCallback, ActivityHost activityHost) {
        this.host = activityHost;
    }

    @Override
    public Intent getIntent() {
        return this.host.getIntent();
    }

    @Override
    public Activity getActivity() {
        return this.host.getActivity();
    }

    @Override
    public void closeWindow() {
        this.host.closeWindow();
    }

    @Override
    public boolean isOpen() {
        return this.host.isOpen();
    }
}
