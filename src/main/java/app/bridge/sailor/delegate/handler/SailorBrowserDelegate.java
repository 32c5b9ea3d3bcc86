/*
 * No-op ActivityBridge used as that interface's default; every method either does nothing or
 * returns null.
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

public final class SailorBrowserDelegate implements ActivityBridge {
    @Override
    public void bindDispatcher(NestedDispatcher dispatcher, ValueReceiver<Boolean> callback) {

    }

    @Override
    public Object prepareRequest(Context context, BdSailorWebView webView, LightAppRequest request, BrowserConfig config) {
        // Returns null for any input instead of a prepared request.
        return null;
    }

    @Override
    public void handleResult(Object test, ResultReceiver obnoVikPresenter) {

    }

    @Override
    public AbstractModule createModule(LightBrowserView mContainer) {
        // No module is created; callers get null.
        return null;
    }

    @Override
    public void configure(Context context, BdSailorWebView mWebView, BrowserConfig config) {

    }

    @Override
    public void bindIntentHolder(Object test,IntentHolder handlerHolder) {

    }

    @Override
    public void onPermissionResult(Object request, int requestCode, String[] permissions, int[] grantResults) {
        // do nothing
    }

    /**
     * Implements the deprecated onNewIntent as a no-op.
     */
    @Override
    public void onNewIntent(Context context, BdSailorWebView mWebView, Intent intent) {

    }

}
