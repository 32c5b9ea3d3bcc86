package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.core.stats.jsinvoke.JsInvokeHolder;
import app.browser.core.webview.kernel.WebViewCore;
import app.browser.jsbridge.core.view.LongPressDetector;

/**
 * 轻浏览器的网页部分：持有一个 Sailor 网页视图，以及它所在页面的回调、页面名和返回键处理开关。
 */
public class LightBrowserWebView implements WebViewCore {

    public final Context context;
    public final BdSailorWebView webView;
    public final LightBrowserView.PageCallback callback;

    /** 统计里用的页面名。 */
    public String pageName;
    /** 返回键是否先交给网页后退。 */
    public boolean canHandleBack = true;
    /** 这个网页上 JS 调用原生接口的统计。 */
    public final JsInvokeHolder webViewHolder = new JsInvokeHolder();

    public LightBrowserWebView(Context context, LightBrowserView.PageCallback callback) {
        this.context = context;
        this.callback = callback;
        this.webView = new BdSailorWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final GestureDetector detector = new GestureDetector(context, new LongPressDetector(this));
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    /** 网页视图。 */
    public static BdSailorWebView getWebView(LightBrowserWebView view) {
        return view.webView;
    }

    /** 所在页面的 Context。 */
    public static Context getContext(LightBrowserWebView view) {
        return view.context;
    }

    /** 所在页面的回调。 */
    public static LightBrowserView.PageCallback getCallback(LightBrowserWebView view) {
        return view.callback;
    }

    /** 网页后退一步。 */
    public void goBack() {
        webView.goBack();
    }

    public JsInvokeHolder getWebViewHolder() {
        return webViewHolder;
    }

    @Override
    public BdSailorWebView getCoreWebView() {
        return webView;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setCanHandleBack(boolean canHandleBack) {
        this.canHandleBack = canHandleBack;
    }

    public BdSailorWebView getWebView() {
        return webView;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return webView.dispatchTouchEvent(event);
    }

    /** 返回键先交给网页：允许且能后退时后退一步，返回 true。 */
    public boolean isReady() {
        if (canHandleBack && !webView.isDestroyed() && webView.canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
