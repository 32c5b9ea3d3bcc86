/*
 * Runnable for a back action that steps the web view back through its history when it can, and
 * otherwise finishes the activity hosting the view.
 */
package app.browser.jsbridge.core.view;

import android.app.Activity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class BackPressHandler implements Runnable {

    public final BridgeHolder holder;

    public BackPressHandler(BridgeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (LightBrowserWebView.getWebView(this.holder.webView).canGoBack()) {
            this.holder.webView.goBack();
            return;
        }
        // Nothing left to go back to: close the hosting activity.
        Activity activity = (Activity) LightBrowserWebView.getContext(this.holder.webView);
        // The view's context must be an Activity for the cast to succeed; a null context is
        // skipped.
        if (activity != null) {
            activity.finish();
        }
    }
}
