package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * A light browser page for the novel tabs: the web view, a mask over it, and the loading and
 * error views shown by state. States: 0 page shown, 1 loading, 2 load error, 3 no network.
 */
public class NovelLightBrowserView extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_NETWORK_ERROR = 3;

    /** The page mode the host opened this view with. */
    public final int mode;
    public final NovelLightBrowserWebViewWarpper webViewWrapper;
    /** Lies over the web view; dims it while visible. */
    public final View maskView;
    public View loadingView;
    public View errorView;
    public int viewState = STATE_NORMAL;
    public String url;

    public NovelLightBrowserView(Context context, int mode) {
        super(context);
        this.mode = mode;
        webViewWrapper = new NovelLightBrowserWebViewWarpper(context);
        BdSailorWebView webView = getWebView();
        if (webView != null) {
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        maskView = new View(context);
        maskView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        maskView.setVisibility(GONE);
        addView(maskView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private BdSailorWebView getWebView() {
        return webViewWrapper.lightWebView != null ? webViewWrapper.lightWebView.webView : null;
    }

    public NovelLightBrowserWebViewWarpper getWebViewWrapper() {
        return webViewWrapper;
    }

    public NovelLightBrowserWebViewWarpper getObnoVikWebView() {
        return webViewWrapper;
    }

    public View getMaskView() {
        return maskView;
    }

    public void setWebViewClient(WebViewClient client) {
        BdSailorWebView webView = getWebView();
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    /** The view shown on a load error or without network; replaces the previous one. */
    public void setErrorView(View view) {
        errorView = replaceStateView(errorView, view);
        applyState();
    }

    public void setNetworkErrorView(NovelNetworkErrorView view) {
        setErrorView(view);
    }

    /** The view shown while the page loads; replaces the previous one. */
    public void setLoadingView(View view) {
        loadingView = replaceStateView(loadingView, view);
        applyState();
    }

    private View replaceStateView(View old, View view) {
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void setViewState(int state) {
        viewState = state;
        applyState();
    }

    /** Back to showing the page. */
    public void resetState() {
        setViewState(STATE_NORMAL);
    }

    private void applyState() {
        if (loadingView != null) {
            loadingView.setVisibility(viewState == STATE_LOADING ? VISIBLE : GONE);
        }
        if (errorView != null) {
            boolean error = viewState == STATE_ERROR || viewState == STATE_NETWORK_ERROR;
            errorView.setVisibility(error ? VISIBLE : GONE);
        }
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        webViewWrapper.loadUrl(url);
    }

    public void onDestroy() {
        webViewWrapper.onDestroy();
    }

    /**
     * 网页加载状态：开始加载时清掉上次的失败，加载完且没有失败时回到正常页面，出错时显示网络错误页。
     */
    public static class StateClient extends WebViewClient {
        public final NovelLightBrowserView browserView;
        public boolean loadFailed;

        public StateClient(NovelLightBrowserView browserView) {
            this.browserView = browserView;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
            loadFailed = false;
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (!loadFailed) {
                browserView.resetState();
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            loadFailed = true;
            browserView.setViewState(STATE_NETWORK_ERROR);
        }
    }
}
