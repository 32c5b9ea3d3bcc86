/*
 * Runs JavaScript in the detail screen's web view, which is looked up again from the activity's
 * detail holder on every call.
 */
package app.novel.reader2;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import AppConfig.InjectJsRunnable.AdSourceConfig.js.JsEvaluator;

public class WebViewJsBridge implements JsEvaluator, ButtonClickCallback {
    public final DiscoveryNovelDetailActivity activity;
    public WebViewJsBridge(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void evaluateJs(String js) {
        // Any exception during lookup or evaluation is printed and swallowed. A null web view
        // skips the script, and the null callback discards the result.
        try {
            WebView novelWebView = DiscoveryNovelDetailActivity.getDetailHolder(activity).getContent().webView;
            if (novelWebView != null) {
                novelWebView.evaluateJavascript(js, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
