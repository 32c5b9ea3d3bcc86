/*
 * Card that shows a web page in an embedded browser, with a close button. The constructor inflates
 * the layout, and setupViews builds a NovelLightBrowserView with an error view, a loading view,
 * its own navigation client and a JavaScript bridge, then adds it to the content container; setUrl
 * loads the page. It also implements the lifecycle callbacks of
 * NovelFloatGuideActivity.AdSetupParams: onPageVisible runs a stored JavaScript callback in the
 * page, and onResume shows a toast and posts a VIP menu update when checked is set. Static
 * accessors return fields of a given instance.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import app.novel.base.reader.event.UpdateVipMenuTask;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.ui.bookshelf.tips.AdSessionInfo;
import app.novel.reader.ui.bookshelf.tips.ForwardingClickListener;
import app.novel.reader.ui.bookshelf.tips.VipChargeClickListener;
import app.novel.reader.ui.bookshelf.tips.VipChargeScriptTask;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.ToastUtil;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import novel.web.jsbridge.NovelJsInterface;
import sailor.bridge.BaseSailorClient;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

public class NovelVipChargeView extends RelativeCardView implements NovelFloatGuideActivity.AdSetupParams {
    public ImageView closeButton;
    public NovelLightBrowserView browserView;

    public NovelLightBrowserWebViewWarpper browserWrapper;
    /**
     * Set through setChecked; while true, every onResume shows the toast and posts a menu update
     * again, because onResume never clears it.
     */
    public boolean checked;

    public String url;

    public NovelVipChargeView(Context context) {
        this(context, null, 0);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation has to come before setupViews, which finds the close button and content
        // container among the inflated children.
        super(context, attrs, defStyleAttr);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.novel_vip_charge_layout, this, true);
        setupViews();
    }

    public final void setupViews() {
        closeButton = (ImageView) findViewById(R.id.vip_charge_close);
        closeButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_vip_charge_close));
        final ViewGroup browserContainer = (ViewGroup) findViewById(R.id.vip_charge_content);
        // The locals browserView, browserView2 and browserView3 below all refer to this same
        // instance.
        browserView = new NovelLightBrowserView(getContext(), 2);
        NovelLightBrowserView browserView = this.browserView;
        browserWrapper = browserView.getObnoVikWebView();
        NovelLightBrowserView browserView2 = browserView;
        NovelNetworkErrorView railErrorView = new NovelNetworkErrorView(getContext());
        // The error view's theme mode is taken from the night setting once, at creation, and is
        // not updated if the mode changes later.
        railErrorView.setThemeMode(
                ServiceRegistry.isNightMode() ? 2 : 0);
        railErrorView.setReloadClickListener(new VipChargeClickListener(this));
        browserView2.setErrorView(railErrorView);
        browserView.setLoadingView(createLoadingView());
        NovelLightBrowserView browserView3 = browserView;
        browserView3.setWebViewClient(new VipChargeWebViewClient());

        // The bridge is registered under the name Bdbox_android_novel only when the wrapper
        // exposes a non-null WebView; otherwise the page gets no bridge.
        NovelJsInterface jsInterface = new NovelJsInterface(getContext(), browserWrapper.getWebViewWrapper());
        SailorWebViewWrapper sailorWebViewWrapper = browserWrapper.getWebViewWrapper();
        WebView webView = sailorWebViewWrapper.webView;
        if (webView != null) {
            webView.addJavascriptInterface(jsInterface, "Bdbox_android_novel");
        }
        browserContainer.addView(browserView3);
        getViewTreeObserver().addOnPreDrawListener(new AdSessionInfo(this, browserContainer));
    }

    /**
     * browserView is created in the constructor, so after construction the URL is both stored and
     * loaded; the stored copy is what getUrl returns.
     */
    public void setUrl(String url) {
        this.url = url;
        if (browserView != null) {
            browserView.loadUrl(url);
        }
    }

    /**
     * These static accessors return the given instance's fields and do not null-check the
     * argument.
     */
    public static String getUrl(NovelVipChargeView view) {
        return view.url;
    }

    public static ImageView getCloseButton(NovelVipChargeView view) {
        return view.closeButton;
    }

    public static NovelLightBrowserView getBrowserView(NovelVipChargeView view) {
        return view.browserView;
    }

    public static NovelLightBrowserWebViewWarpper getBrowserWrapper(NovelVipChargeView view) {
        return view.browserWrapper;
    }

    @Override
    public void onResume(Activity activity) {
        if (checked) {
            ToastUtil.makeText(NovelSkinUtils.getAppContext(),
                    R.string.novel_download_list_toast_uncheck).show(false);
            NovelShelfUtils.post(new UpdateVipMenuTask());
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onPageVisible(Activity activity) {
        // The callback name comes from the default shared preferences under key_vip_callback_name,
        // with an empty string as the default, and is handed to VipChargeScriptTask along with
        // this view.
        String callbackName = PreferenceManager.getDefaultSharedPreferences(activity).getString(
                "key_vip_callback_name", "");

        NovelLightBrowserWebViewWarpper wrapper = browserWrapper;
        // Nothing is scheduled if the wrapper or its WebView is null.
        if (wrapper != null) {
            SailorWebViewWrapper sailorWebViewWrapper = wrapper.getWebViewWrapper();
            VipChargeScriptTask scriptTask = new VipChargeScriptTask(this, callbackName);
            WebView webView = sailorWebViewWrapper.webView;
            if (webView != null) {
                // Give the page a moment before running the stored callback
                webView.postDelayed(scriptTask, 300L);
            }
        }
    }

    /**
     * Built once in setupViews and handed to the browser view as its loading indicator.
     */
    public final View createLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        loadingView.setMessageResId(R.string.novel_loading);
        return loadingView;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        // A null listener or a missing button leaves any existing click listener in place;
        // otherwise the listener is wrapped together with this view.
        if (closeButton == null || listener == null) {
            return;
        }
        closeButton.setOnClickListener(new ForwardingClickListener(this, listener));
    }

    static class VipChargeWebViewClient extends BaseSailorClient {

        public VipChargeWebViewClient() {}

        /**
         * Returns true in every case, even when the wrapper has no WebView, so each navigation is
         * settled here: either loaded in place or sent out as an ACTION_VIEW intent. When the
         * WebView has no current URL, any target loads in place.
         */
        @Override
        public boolean shouldOverrideUrl(SailorWebViewWrapper web, String url) {
            WebView webView = web.webView;
            if (webView != null) {
                // Only the charge page's host (over https or the page's own scheme) loads here, with the
                // page's JS bridge; other pages and schemes go to the system.
                Uri target = Uri.parse(url);
                Uri page = webView.getUrl() == null ? null : Uri.parse(webView.getUrl());
                if (page == null || (target.getHost() != null && target.getHost().equalsIgnoreCase(page.getHost())
                        && ("https".equals(target.getScheme()) || target.getScheme().equals(page.getScheme())))) {
                    webView.loadUrl(url);
                } else {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start from the WebView's context
                        // even when that context is not an activity; a failure such as having no
                        // app to handle the link is only printed.
                        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        /**
         * Both remaining overrides only delegate to the base client.
         */
        @Override
        public void handlePageFinished(SailorWebViewWrapper web, String url) {
            super.handlePageFinished(web, url);
        }

        @Override
        public void handleIconReceived(SailorWebViewWrapper web, String url, Bitmap icon) {
            super.handleIconReceived(web, url, icon);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
