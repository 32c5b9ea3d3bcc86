package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.browser.webview.api.adapter.ProgressBase;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

/**
 * 小说页面用的轻浏览器网页包装：持有一个 LightBrowserWebView，
 * 并给出包着同一个 Sailor 网页视图的 SailorWebViewWrapper（每个包装只建一次）。
 */
public class NovelLightBrowserWebViewWarpper {

    public final LightBrowserWebView lightWebView;
    public SailorWebViewWrapper sailorWrapper;

    public NovelLightBrowserWebViewWarpper(LightBrowserWebView lightWebView) {
        this.lightWebView = lightWebView;
    }

    /** 在 context 上新建一个不挂页面回调的轻浏览器网页 */
    public NovelLightBrowserWebViewWarpper(Context context) {
        this(new LightBrowserWebView(context, null));
    }

    /** 被包装的轻浏览器网页 */
    public LightBrowserWebView getLightWebView() {
        return lightWebView;
    }

    public LightBrowserWebView getObnoVikWebView() {
        return lightWebView;
    }

    /** 包着同一个网页视图的 SailorWebViewWrapper；没有网页时为 null */
    public SailorWebViewWrapper getSailorWebView() {
        if (sailorWrapper == null && lightWebView != null && lightWebView.webView != null) {
            sailorWrapper = new SailorWebViewWrapper(lightWebView.webView);
        }
        return sailorWrapper;
    }

    public SailorWebViewWrapper getWebViewWrapper() {
        return getSailorWebView();
    }

    public SailorWebViewWrapper getWebViewAdapter() {
        return getSailorWebView();
    }

    public SailorWebViewWrapper getBrowserView() {
        return getSailorWebView();
    }

    /** 网页滚动时把位置交给 listener：onBounds 收到新旧坐标，onProgress 收到纵向位置（0 即在顶部） */
    public void setRefreshEnabler(final ProgressBase listener) {
        if (lightWebView == null || lightWebView.webView == null || listener == null) {
            return;
        }
        lightWebView.webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onBounds(scrollX, scrollY, oldScrollX, oldScrollY);
                listener.onProgress(scrollY);
            }
        });
    }

    public void loadUrl(String url) {
        if (lightWebView != null && lightWebView.webView != null) {
            lightWebView.webView.loadUrl(url);
        }
    }

    /** 页面销毁时一并销毁网页视图 */
    public void onDestroy() {
        if (lightWebView != null && lightWebView.webView != null) {
            lightWebView.webView.destroy();
        }
        sailorWrapper = null;
    }
}
