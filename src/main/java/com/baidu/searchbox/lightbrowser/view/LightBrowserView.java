package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.browser.sailor.BdSailorWebView;

import app.novel.net.core.AbstractModule;

/**
 * 轻浏览器视图：一个 FrameLayout，里面是 {@link LightBrowserWebView} 的网页视图，
 * 网页打不开时（允许显示状态页时）盖上一层出错提示，点一下重新加载。
 */
public class LightBrowserView extends FrameLayout {

    /** 轻浏览器所在页面的回调：页面的生命周期；g() 关闭页面。 */
    public interface PageCallback {
        void onStart();

        void onResume();

        void g();

        void onPause();

        void onDestroy();
    }

    public final LightBrowserWebView lightWebView;
    public final int mode;
    /** 网页出错时是否显示状态页。 */
    public boolean showStateView = true;
    /** 打开来源（统计用）。 */
    public String source;
    public TextView errorView;

    /** 本页的网页调用分发器：页面按名字往上挂下一级分发器（"ubc"、"datachannel" 等）。 */
    public AbstractModule schemeDispatcher;

    public LightBrowserView(Context context, PageCallback callback, int mode) {
        super(context);
        this.mode = mode;
        lightWebView = new LightBrowserWebView(context, callback);
        addView(lightWebView.webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lightWebView.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                hideError();
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError();
            }
        });
    }

    public LightBrowserWebView getLightWebView() {
        return lightWebView;
    }

    public void setShowStateView(boolean showStateView) {
        this.showStateView = showStateView;
        if (!showStateView) {
            hideError();
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void loadUrl(String url) {
        lightWebView.webView.loadUrl(url);
    }

    /** 页面回到前台。 */
    public void resumeWebView() {
        lightWebView.webView.onResume();
    }

    /** 内存不足：放掉网页能放的内存。 */
    @SuppressWarnings("deprecation")
    public void freeMemory() {
        lightWebView.webView.freeMemory();
    }

    /** 页面退到后台。 */
    public void pauseWebView() {
        lightWebView.webView.onPause();
    }

    /** 从界面上拿掉网页视图并销毁它。 */
    public void releaseWebView() {
        BdSailorWebView webView = lightWebView.webView;
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }

    /** 返回键：允许时先让网页后退。 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BdSailorWebView webView = lightWebView.webView;
        if (keyCode == KeyEvent.KEYCODE_BACK && lightWebView.canHandleBack
                && !webView.isDestroyed() && webView.canGoBack()) {
            lightWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showError() {
        if (!showStateView) {
            return;
        }
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setText("网络不给力，点击重试");
            errorView.setGravity(Gravity.CENTER);
            errorView.setBackgroundColor(Color.WHITE);
            errorView.setOnClickListener(v -> {
                hideError();
                lightWebView.webView.reload();
            });
            addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(VISIBLE);
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /** 本页的网页调用分发器；页面没有设过时是一个只转给所挂分发器的空分发器。 */
    public AbstractModule getSchemeDispatcher() {
        if (schemeDispatcher == null) {
            schemeDispatcher = new AbstractModule() {
                @Override
                public String getModuleName() {
                    return "light_browser";
                }
            };
        }
        return schemeDispatcher;
    }

    public void setSchemeDispatcher(AbstractModule dispatcher) {
        this.schemeDispatcher = dispatcher;
    }

    /** 网页部分（网页容器这样取它）。 */
    public LightBrowserWebView getParams() {
        return lightWebView;
    }

    /** 同 {@link #releaseWebView()}。 */
    public void release() {
        releaseWebView();
    }
}
