/*
 * Declares the bridge between a light-browser screen and its web view: binding a dispatcher,
 * preparing and resolving requests, creating a module, configuring the view, binding an intent
 * holder and relaying permission results. Its default instance is SailorBrowserDelegate, whose
 * methods do nothing or return null.
 */
package app.bridge.sailor.delegate.handler;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.bridge.sailor.browser.config.BrowserConfig;
import app.novel.net.core.AbstractModule;
import app.novel.net.core.NestedDispatcher;
import app.bridge.sailor.delegate.container.IntentHolder;
import app.bridge.sailor.delegate.request.LightAppRequest;
import app.bridge.sailor.delegate.request.ResultReceiver;

public interface ActivityBridge {
    ActivityBridge DEFAULT = new SailorBrowserDelegate();

    /**
     * The callback gets its Boolean through ValueReceiver rather than as a return value.
     */
    void bindDispatcher(NestedDispatcher dispatcher, ValueReceiver<Boolean> callback);

    Object prepareRequest(Context context, BdSailorWebView webView, LightAppRequest request, BrowserConfig config);

    void handleResult(Object test, ResultReceiver obnoVikPresenter);

    AbstractModule createModule(LightBrowserView mContainer);

    void configure(Context context, BdSailorWebView mWebView, BrowserConfig config);

    void bindIntentHolder(Object o,IntentHolder helperHolder);

    void onPermissionResult(Object request, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Marked deprecated, yet still abstract here, so every implementation must supply it.
     */
    @Deprecated
    void onNewIntent(Context context, BdSailorWebView mWebView, Intent intent);
}
