package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.ui.BdActionBar;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.NovelPersonalInfoBridge;
import app.novel.reader2.PersonalActivityClickListener;
import app.novel.reader2.PersonalCloseListener;
import app.novel.reader2.PersonalLongClickListener;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;
import novel.web.jsbridge.NovelJsInterface;

/**
 * 小说的个人中心网页：打开 intent 里的地址 "key_request_url"，标题为 "key_novel_title"。网页挂上小说的
 * JS 桥；载入失败时显示断网页，点它重新载入。标题栏的返回先在页内后退（见 PersonalCloseListener）。
 */
public class DiscoveryNovelPersonalActivity extends Activity {

    public BdActionBar titleBar;
    public NovelLightBrowserView browserView;
    public NovelLightBrowserWebViewWarpper personalWebView;
    public PagePresenter presenter;
    public NovelJsInterface jsInterface;

    /** 个人中心网页的状态：它的网页视图，以及能否在页内后退。 */
    public static class PageState {
        public BdSailorWebView listContainer;

        public boolean isBackAllowed() {
            return listContainer != null && listContainer.canGoBack();
        }
    }

    /** 个人中心网页的页内后退。 */
    public static class PagePresenter {
        public final PageState state = new PageState();

        public PageState getState() {
            return state;
        }

        public void goBack() {
            if (state.listContainer != null) {
                state.listContainer.goBack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new BdActionBar(this);
        titleBar.setLeftZoneOnClickListener(new PersonalCloseListener(this));
        root.addView(titleBar);

        browserView = new NovelLightBrowserView(this, 0);
        personalWebView = browserView.getWebViewWrapper();
        presenter = new PagePresenter();
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(this);
        errorView.setReloadClickListener(new PersonalActivityClickListener(this));
        browserView.setNetworkErrorView(errorView);
        browserView.setWebViewClient(new NovelLightBrowserView.StateClient(browserView));
        SailorWebViewWrapper sailor = personalWebView.getSailorWebView();
        if (sailor != null) {
            presenter.state.listContainer = sailor.webView;
            jsInterface = new NovelJsInterface(this, sailor);
            sailor.addJsInterface(jsInterface, "Bdbox_android_novel");
            if (sailor.webView != null) {
                // 个人中心网页不弹系统的长按菜单
                sailor.webView.setOnLongClickListener(new PersonalLongClickListener(this));
            }
        }
        NovelSkinUtils.getInstance().addJsInterface(personalWebView, new NovelPersonalInfoBridge(this), null);
        root.addView(browserView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        handleIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        if (presenter != null && presenter.getState().isBackAllowed()) {
            presenter.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (browserView != null) {
            browserView.onDestroy();
        }
        super.onDestroy();
    }

    /** 按 intent 设标题并载入个人中心网页。 */
    public static void handleIntent(DiscoveryNovelPersonalActivity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("key_novel_title");
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
        String url = intent.getStringExtra("key_request_url");
        if (!TextUtils.isEmpty(url)) {
            activity.browserView.resetState();
            activity.browserView.loadUrl(url);
        }
    }

    public static PagePresenter getPresenter(DiscoveryNovelPersonalActivity activity) {
        return activity.presenter;
    }

    public static NovelLightBrowserWebViewWarpper getPersonalWebView(DiscoveryNovelPersonalActivity activity) {
        return activity.personalWebView;
    }
}
