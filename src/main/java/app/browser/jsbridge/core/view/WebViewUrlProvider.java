package app.browser.jsbridge.core.view;

import app.browser.jsbridge.base.url.UrlSource;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import java.lang.ref.WeakReference;

public class WebViewUrlProvider extends UrlSource {
    public final WeakReference viewRef;
    /**
     * Only the weak reference is stored, so this provider never keeps the web view reachable on
     * its own.
     */
    public WebViewUrlProvider(LightBrowserWebView view, WeakReference reference) {
        this.viewRef = reference;
    }

    @Override
    public String getCurrentUrl() {
        // The view is read from the weak reference on every call because it may have been
        // collected since the last one.
        LightBrowserWebView view = (LightBrowserWebView) viewRef.get();
        // An empty string stands for "no page" once the view has been collected.
        return view != null ? LightBrowserWebView.getWebView(view).getUrl() : "";
    }
}
