package novelreader.sdk.api.common.util;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

/** Hosts the reader's light web view; getWebView is null until one is attached. */
public interface WebViewHost {
    LightBrowserWebView getWebView();
}
