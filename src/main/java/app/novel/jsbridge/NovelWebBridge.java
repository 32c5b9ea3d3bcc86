/*
 * Forwards WebView binding, progress, URL, scheme and JSON requests to a NovelHostDelegate, first
 * wrapping the WebView wrapper, URL provider and refresh target into the objects the host expects.
 * Each forwarding method checks the delegate for null first, so a bridge built with null does
 * nothing and reports false or null. The page-facing aliases at the end only route to handleEvent,
 * handleJson, handleJsonEvent or bindWebView, with openUrl and openTieba fixing the flag to true.
 */
package app.novel.jsbridge;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import org.json.JSONObject;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.browser.bridge.Refreshable;
import app.searchbox.novel.runtime.net.PageUrlProvider;
import sdk.novel.core.reader.api.NovelHostDelegate;

// 桥接层：宿主不为空时，将 WebView、回调与 JSON 事件转发给宿主。
public final class NovelWebBridge implements ButtonClickCallback {

    /**
     * Every method hands its event to this host (NovelContextHandler). When it is
     * null, every call does nothing and returns false or null.
     */
    public final NovelHostDelegate listContainer;

    public NovelWebBridge(NovelHostDelegate listContainer) {
        this.listContainer = listContainer;
    }

    /**
     * Unwraps the LightBrowserWebView and wraps the URL provider in a NovelSkinWrapper tied to
     * this bridge before reporting progress i to the host; null inputs are passed on as null
     * rather than rejected.
     */
    public void handleWebView(NovelLightBrowserWebViewWarpper warpper, PageUrlProvider jsonCallback, int i) {
        if (listContainer != null) {
            listContainer.onProgress(
                    warpper == null ? null : warpper.getLightWebView(),
                    (jsonCallback != null ? new NovelSkinWrapper(this, jsonCallback) : null),
                    i);
        }
    }

    public void handleJsonEvent(Context context, JSONObject json) {
        if (listContainer != null) {
            listContainer.openJson(context, json);
        }
    }

    /**
     * Returns the host's answer, or false when there is no host, so callers cannot tell a missing
     * host from a host that declined.
     */
    public boolean handleEvent(Context context, String eventName, boolean requiresLogin) {
        if (listContainer != null) {
            return listContainer.handleUrl(context, eventName, requiresLogin);
        }
        return false;
    }

    public boolean handleJson(Context context, String json) {
        if (listContainer != null) {
            return listContainer.openScheme(context, json);
        }
        return false;
    }

    /**
     * Same unwrapping as handleWebView, but the provider goes into a SearchSkinWrapper and the
     * container into a CallbackAdapter so the host can refresh it; each piece becomes null on its
     * own when its input is null.
     */
    public void bindWebView(NovelLightBrowserWebViewWarpper warpper, PageUrlProvider jsonCallback, Refreshable container) {
        if (listContainer != null) {
            LightBrowserWebView webView = warpper == null ? null : warpper.getLightWebView();
            SearchSkinWrapper callbackWarpper = jsonCallback == null
                    ? null
                    : new SearchSkinWrapper(this, jsonCallback);
            CallbackAdapter callbackAdapter = container != null
                    ? new CallbackAdapter(this, container)
                    : null;
            listContainer.onPageStarted(webView, callbackWarpper, callbackAdapter);
        }
    }

    /**
     * Returns whatever the host's emptyParams gives, or null with no host.
     */
    public JSONObject getJsonData() {
        if (listContainer != null) {
            return listContainer.emptyParams();
        }
        return null;
    }

    /**
     * Returns true only when a host existed and release was called, telling the caller whether
     * anything was flushed.
     */
    public boolean flushPending() {
        if (listContainer != null) {
            listContainer.release();
            return true;
        }
        return false;
    }

    // 页面里用的叫法：都转给上面的同一件事

    /** 给网页挂上 JS 桥，即 bindWebView */
    public void addJsInterface(NovelLightBrowserWebViewWarpper warpper, PageUrlProvider jsonCallback, Refreshable container) {
        bindWebView(warpper, jsonCallback, container);
    }

    /** 让宿主打开网址；inside 为 true 时在应用内打开 */
    public boolean loadUrl(Context context, String url, boolean inside) {
        // inside is passed through as handleEvent's third argument, the same slot openLogin fills.
        return handleEvent(context, url, inside);
    }

    /** 在应用内打开网址 */
    public boolean openUrl(Context context, String url) {
        // Same as loadUrl with the flag fixed to true; openTieba below is identical.
        return handleEvent(context, url, true);
    }

    /** 在应用内打开贴吧页面 */
    public boolean openTieba(Context context, String url) {
        return handleEvent(context, url, true);
    }

    /** 登录后打开 url：交给宿主，inside 为 true 时在应用内打开 */
    public boolean openLogin(Context context, String url, boolean inside) {
        return handleEvent(context, url, inside);
    }

    /** 执行一条 scheme 命令 */
    public boolean handleCommand(Context context, String command) {
        return handleJson(context, command);
    }

    /** 按 JSON 配置打开页面 */
    public void handleConfig(Context context, JSONObject config) {
        handleJsonEvent(context, config);
    }
}
