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
        if (LightBrowserWebView.JAIaŕJAIaිŕ(this.holder.webView).canGoBack()) {
            this.holder.webView.bjHpjďbjHpjĶď();
            return;
        }
        // Nothing left to go back to: close the hosting activity.
        Activity activity = (Activity) LightBrowserWebView.qsH2fŗqsH2f૦ŗ(this.holder.webView);
        if (activity != null) {
            activity.finish();
        }
    }
}
