/*
 * Hosts a web page in a light browser view as one tab, with subclasses supplying the URL and a
 * page key. onCreateView builds the browser view and its web view, turns off zoom and scrollbars,
 * and adds an error view with a reload action and a background that follows night mode. It also
 * installs a client, the JS bridge, the skin callback and a long-click listener. Selecting the tab
 * re-attaches a detached web view when reuse is on, pushes the selected state to the bridge and
 * tells the page it is visible. Unselecting or stopping the tab pauses the bridge and hands the
 * web view and mask to HttpResponseHelper. onDestroy also resets the shared TabRegistry.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import novelkit.core.browser.config.webview.reuse.WebViewReuseConfig;
import novel.web.jsbridge.NovelJsInterface;
import app.searchbox.novel.runtime.net.PageUrlProvider;
import app.novel.jsbridge.NovelSkinUtils;
import sailor.bridge.BaseSailorClient;
import sailor.bridge.SailorWebUtils;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewAdapter;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import sdk.novel.ad.skin.night.NightModeHelper;
import app.novel.reader2.NovelLog;
import app.novel.offline.HttpResponseHelper;
import novelapp.main.home.tab.web.support.WebTabJsRunnable;
import app.novel.shelf2.ShelfLongClickListener;
import app.novel.shelf2.TabRegistry;
import app.novel.shelf2.WebTabUrlCallback;
import app.novel.shelf2.WebTabClickListener;
import app.novel.reader.util.NovelUtils;
import app.net.callback.NovelActivityUtils;
import app.webkit.sailor.client.SailorViewDelegate;

import java.util.List;

import org.json.JSONObject;

public abstract class NovelWebTab extends NovelTab {

    /**
     * Built in onCreateView and set to null in onDestroy, so the other methods check it before
     * use.
     */
    public NovelLightBrowserView browserView;

    /**
     * Assigned from getContext() when the view is created and cleared in onDestroy.
     */
    public Context hostContext;
    public NovelLightBrowserWebViewWarpper webViewWrapper;
    public View maskView;
    public NovelJsInterface jsInterface;
    public PageUrlProvider responseCallback;
    /**
     * Read from the "selected" preference under the page key at view creation. syncState falls
     * back to the page key itself, and the value is then passed to the bridge as its UBC
     * parameter.
     */
    public String selectedState;
    /**
     * Taken once from getUrl() at view creation; reloadPage loads this saved value, not a fresh
     * getUrl() result.
     */
    public String url;

    public NovelWebTab(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sailor is set up with the tab's context before the browser view is built, and
        // hostContext is assigned inside the same call.
        SailorWebUtils.initSailor(hostContext = getContext());
        url = getUrl();
        browserView = new NovelLightBrowserView(hostContext, 2);
        webViewWrapper = browserView.getWebViewWrapper();
        maskView = browserView.getMaskView();

        // Each layer of the wrapper can be null, so each is checked before a setting is applied.
        SailorWebViewWrapper mWebViewWrapper = webViewWrapper.getSailorWebView();
        if (mWebViewWrapper != null) {
            if (mWebViewWrapper.webView != null) {
                mWebViewWrapper.webView.setVerticalScrollBarEnabled(false);
            }

            //Controls
            {
                SailorWebViewAdapter mWebViewWrapper1 = mWebViewWrapper.getWebViewAdapter();
                if (mWebViewWrapper1 != null) {
                    // Each zoom setting is guarded by its own check of the delegate and its
                    // settings.
                    if (mWebViewWrapper1.delegate != null && mWebViewWrapper1.delegate.settings != null) {
                        mWebViewWrapper1.delegate.settings.setSupportZoom(false);
                    }
                    if (mWebViewWrapper1.delegate != null && mWebViewWrapper1.delegate.settings != null) {
                        mWebViewWrapper1.delegate.settings.setDisplayZoomControls(false);
                    }
                    if (mWebViewWrapper1.delegate != null && mWebViewWrapper1.delegate.settings != null) {
                        mWebViewWrapper1.delegate.settings.setBuiltInZoomControls(false);
                    }
                }
            }
        }

        //ObnoVikView's
        {
            //NetworkErrorView
            {
                NightModeHelper.initNightMode();
                NovelLightBrowserView mBrowserView12 = browserView;
                NovelNetworkErrorView mNetworkErrorView = new NovelNetworkErrorView(getContext());
                // The error view's style comes from ServiceRegistry's night flag: 2 at night, 0
                // otherwise. Its reload click goes to a WebTabClickListener bound to this tab.
                mNetworkErrorView.setStyle(ServiceRegistry.isNightMode() ? 2 : 0);
                mNetworkErrorView.setReloadClickListener(new WebTabClickListener(this));
                mBrowserView12.setNetworkErrorView(mNetworkErrorView);
            }
            //BackgroundColor
            if (NovelUtils.isNightMode()) {
                webViewWrapper.getSailorWebView().setBackgroundColor(0xFF191919);
            } else {
                webViewWrapper.getSailorWebView().setBackgroundColor(Color.WHITE);
            }

            //ObnoVikView Bg
            browserView.setBackgroundResource(R.color.GC9);

            //WebViewClient
            TabWebViewClient webViewClient = new TabWebViewClient(null);
            browserView.setWebViewClient(webViewClient);

            //JsInterface
            if (jsInterface == null) {
                jsInterface = new NovelJsInterface(getContext(), webViewWrapper.getSailorWebView());
            } else if (jsInterface.getCurrentWebView() == null) {
                jsInterface.openHomeHelper(webViewWrapper.getSailorWebView());
            }
            // Page script reaches the bridge under this name.
            webViewWrapper.getSailorWebView().addJsInterface(jsInterface, "Bdbox_android_novel");

            //PageUrlProvider
            responseCallback = new WebTabUrlCallback(NovelWebTab.this);
            NovelSkinUtils.getInstance().addJsInterface(webViewWrapper, responseCallback, null);

            //WebView LongClick
            SailorWebViewWrapper longClickWrapper = webViewWrapper.getSailorWebView();
            // The long-click listener is attached first; any pending long press is then cancelled
            // and long-clicking is turned off.
            ShelfLongClickListener mWebViewWrapper1 = new ShelfLongClickListener(this);
            if (longClickWrapper.webView != null) {
                longClickWrapper.webView.setOnLongClickListener(mWebViewWrapper1);
            }
            if (webViewWrapper.getSailorWebView().webView != null) {
                webViewWrapper.getSailorWebView().webView.cancelLongPress();
            }
            if (webViewWrapper.getSailorWebView().webView != null) {
                webViewWrapper.getSailorWebView().webView.setLongClickable(false);
            }
            SailorViewDelegate webViewDelegate = webViewWrapper.getSailorWebView().getWebViewAdapter().delegate;
            if (webViewDelegate != null) {
                webViewDelegate.setJavaScriptEnabled(true);
            }

            //Cache
            SailorViewDelegate cacheDelegate = webViewWrapper.getSailorWebView().getWebViewAdapter().delegate;
            if (cacheDelegate != null) {
                cacheDelegate.settings.setCacheMode(0);
            }
        }
        // The stored preference is read only when no value is set yet, so a value assigned before
        // view creation is kept.
        if (selectedState == null) {
            selectedState = NovelUtils.getPreference("selected", "", getPageKey());
        }
        return browserView;
    }

    /**
     * Does nothing when there is no web view or the script is empty. Otherwise it posts a
     * WebTabJsRunnable on the web view's message queue to run 300 ms later; nothing is posted if
     * the inner web view is null.
     */
    public void runJsDelayed(String script, String taskId) {
        if (webViewWrapper == null || webViewWrapper.getSailorWebView() == null) {
            return;
        }
        if (TextUtils.isEmpty(script)) {
            return;
        }
        SailorWebViewWrapper sailorWebView = webViewWrapper.getSailorWebView();
        WebTabJsRunnable task = new WebTabJsRunnable(this, script, taskId);
        if (sailorWebView.webView != null) {
            sailorWebView.webView.postDelayed(task, 300L);
        }
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        if (DEBUG) Log.d("NovelTab", getClass().getSimpleName() + " onNightModeChanged ");
        // Only the web view's background changes here. The error view style set at creation is
        // left as it was.
        if (webViewWrapper != null && webViewWrapper.getSailorWebView() != null) {
            if (isNight) {
                webViewWrapper.getSailorWebView().setBackgroundColor(0xFF191919);
            } else {
                webViewWrapper.getSailorWebView().setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Keeps every navigation inside this web view and reports finished pages to the TabRegistry.
     * The constructor ignores its argument.
     */
    private class TabWebViewClient extends BaseSailorClient {

        public TabWebViewClient(WebTabUrlCallback callback) {
        }

        @Override
        public boolean shouldOverrideUrl(SailorWebViewWrapper view, String url) {
            if (view.webView != null) {
                view.webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void handleReceivedError(SailorWebViewWrapper view, int errorCode, String description, String failingUrl) {
            if (view != null && view.webView != null) {
            }
        }

        @Override
        public void handlePageFinished(SailorWebViewWrapper view, String url) {
            // Base handling runs first, and then the registry is told that this tab's page
            // finished.
            super.handlePageFinished(view, url);
            TabRegistry.getInstance().onPageFinished(NovelWebTab.this);
        }
    }

    public abstract String getUrl();

    public abstract String getPageKey();

    public void syncState() {
        if (jsInterface == null) {
            jsInterface = new NovelJsInterface(getContext(), webViewWrapper == null ? null : webViewWrapper.getSailorWebView());
        }
        if (selectedState == null) {
            selectedState = getPageKey();
        }
        jsInterface.setUbcParam(selectedState);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebugTagged("NovelWebTab", "WebPage onTabSelected, hashCode= " + hashCode());
        // Tabs at index 2 skip the registry. Any other tab is selected in the registry only if the
        // registry's list already contains it.
        if (getIndex() != 2) {
            List<NovelTab> mTabs = TabRegistry.getInstance().tabs;
            if (mTabs != null && mTabs.contains(this)) {
                TabRegistry.getInstance().selectTab(this);
            }
        }

        // With reuse on, the web view and mask may have been detached when the tab was unselected
        // or stopped. They are re-added when they have no parent. The web view goes in before the
        // mask, so the mask is drawn above it.
        if (WebViewReuseConfig.isEnabled()) {
            if (webViewWrapper != null && webViewWrapper.getSailorWebView().webView.getParent() == null) {
                if (browserView != null) {
                    browserView.addView(webViewWrapper.getSailorWebView().webView);
                    if (NovelSkinUtils.DEBUG)
                        Log.i("java_dev", this.getClass().getSimpleName() + " onTabSelected");
                }
            }
            if (maskView != null && maskView.getParent() == null) {
                if (browserView != null) {
                    browserView.addView(maskView);
                }
            }
        }

        // The bridge is synced before the page is told it is visible, so the callback read in
        // notifyVisibility reflects the current bridge.
        syncState();

        notifyVisibility(true);
    }

    // 尝试回收 webview 资源
    @Override
    public void onStop() {
        NovelLog.logDebugTagged("NovelWebTab", "WebPage onPause, hashCode= " + hashCode());
        // Same release steps as onTabUnselected, but without notifying the page of a visibility
        // change.
        pauseBridge();
        if (webViewWrapper != null)
            HttpResponseHelper.releaseWebView(webViewWrapper.getSailorWebView());

        HttpResponseHelper.recycleView(maskView);
    }

    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
        NovelLog.logDebugTagged("NovelWebTab", "WebPage onTabUnSelected, hashCode= " + hashCode());
        pauseBridge();
        if (webViewWrapper != null)
            HttpResponseHelper.releaseWebView(webViewWrapper.getSailorWebView());

        HttpResponseHelper.recycleView(maskView);
        notifyVisibility(false);
    }

    public void pauseBridge() {
        if (jsInterface != null) {
            jsInterface.releaseUbcReporter();
        }
    }

    /**
     * Calls the page function named by the bridge's tab callback with a JSON argument. For
     * example, a callback named onTab with visible true gives javascript:onTab({"visible":true}).
     * It is skipped when no callback is set, and errors are only printed.
     */
    public final void notifyVisibility(boolean visible) {
        if (jsInterface != null && !TextUtils.isEmpty(jsInterface.getTabCallback()) && webViewWrapper != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("visible", visible);
                webViewWrapper.loadUrl("javascript:"
                        + jsInterface.getTabCallback() + "(" + object.toString() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReload() {
        reloadPage();
    }

    /**
     * The current content is cleared first. When the network is down, the view is set to state 3
     * and nothing loads. Otherwise the view state is reset and the saved URL is loaded, provided
     * it is not empty.
     */
    public void reloadPage() {
        if (webViewWrapper != null) {
            webViewWrapper.getSailorWebView().clearView();
        }
        if (browserView != null) {
            getContext();
            if (!NovelActivityUtils.isNetworkConnected()) {
                browserView.setViewState(3);
                return;
            }
            browserView.resetState();
            if (!TextUtils.isEmpty(this.url)) {
                browserView.loadUrl(this.url);
            }
        }
    }

    /**
     * Without a bridge this does nothing. If the bridge has a load script, that script runs
     * through runJsDelayed with task id "show", 300 ms later; otherwise an empty page listener is
     * registered.
     */
    public void loadPageData() {
        if (jsInterface == null) {
            return;
        }
        String loadScript = jsInterface.getLoadScript();
        if (!TextUtils.isEmpty(loadScript)) {
            runJsDelayed(loadScript, "show");
        } else {
            jsInterface.setPageCallback(new NovelJsInterface.PageVisibilityListener() {
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebugTagged("NovelWebTab", "WebPage onDestroy, hashCode= " + hashCode());
        // Removes all children of the browser view's parent, not only the browser view itself, and
        // then drops the reference.
        if (browserView != null) {
            browserView.onDestroy();
            ViewParent parent = browserView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            browserView = null;
        }
        if (webViewWrapper != null) {
            HttpResponseHelper.releaseWebView(webViewWrapper.getSailorWebView());
            webViewWrapper.onDestroy();
        }
        // The registry is shared, so this empties its tab list, clears its active tab and nulls
        // its static instance for every tab, not only this one.
        TabRegistry tabRegistry = TabRegistry.getInstance();
        tabRegistry.tabs.clear();
        tabRegistry.activeTab = null;
        TabRegistry.sInstance = null;
        hostContext = null;
    }
}
