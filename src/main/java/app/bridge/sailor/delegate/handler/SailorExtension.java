package app.bridge.sailor.delegate.handler;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.bridge.sailor.browser.config.BridgeOptions;
import app.novel.net.core.AbstractModule;
import app.bridge.sailor.delegate.model.JsResultReceiver;
import app.bridge.sailor.delegate.request.LightAppRequest;
import com.hz.wzsdk.core.share.ShareCallback;
import app.novel.net.core.NestedDispatcher;

/**
 * 轻浏览器的扩展：给 WebView 挂 JS 接口、按 Intent 注入指定的 JS 处理器、创建 scheme 分发器，
 * 并把结果回调、分享回调、网页存储分发器交给创建出的桥。
 */
public interface SailorExtension {

    void onEvent(Object object, int requestCode, String[] permissions, int[] grantResults);

    Object createBridge(Context context, BdSailorWebView webView, LightAppRequest request, BridgeOptions options);

    void addSendIntentInterface(Context context, BdSailorWebView webView, BridgeOptions options);

    AbstractModule createDispatcher(LightBrowserView view);

    void injectHandlers(Context context, BdSailorWebView webView, Intent intent);

    void setResultReceiver(Object bridge, JsResultReceiver receiver);

    void setShareCallback(Object bridge, ShareCallback callback);

    void registerWebStorage(NestedDispatcher dispatcher, ValueReceiver<Boolean> valueReceiver);
}
