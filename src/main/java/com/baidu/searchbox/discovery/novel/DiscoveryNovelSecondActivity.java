package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.ui.BdActionBar;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.AdCreative;
import app.novel.reader2.ConsumeLongClickListener2;
import app.novel.reader2.NovelSecondClickListener;
import app.novel.reader2.SecondActivityRefreshTask;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;
import novel.web.jsbridge.NovelJsInterface;

/**
 * 小说的二级网页（搜索、书城里点开的专题等）：打开 intent 里的地址 "key_request_url"（"key_request_method"
 * 为 post 时把 "key_request_postdata" 提交过去），标题为 "key_novel_title"。网页挂上小说的 JS 桥；
 * 载入失败时显示断网页，点它按原来的 intent 重新载入。
 */
public class DiscoveryNovelSecondActivity extends Activity {

    public BdActionBar titleBar;
    public NovelLightBrowserView browserView;
    public NovelLightBrowserWebViewWarpper pageHolder;
    public NovelJsInterface jsInterface;

    /**
     * 网页区的可见高度变化（软键盘弹出/收起）时告诉网页：调页面的 JS 函数 jsFunction，参数为键盘是否弹出。
     * 状态不变时不重复调用。
     */
    public static class MyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final DiscoveryNovelSecondActivity activity;
        public final String jsFunction;
        public boolean keyboardShown;

        public MyGlobalLayoutListener(DiscoveryNovelSecondActivity activity, String jsFunction) {
            this.activity = activity;
            this.jsFunction = jsFunction;
        }

        @Override
        public void onGlobalLayout() {
            View root = activity.getWindow().getDecorView();
            int height = root.getHeight();
            if (height <= 0 || TextUtils.isEmpty(jsFunction)) {
                return;
            }
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // 被挡住超过四分之一屏即当作键盘弹出
            boolean shown = height - visible.bottom > height / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                root.post(new SecondActivityRefreshTask(this, jsFunction, shown));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new BdActionBar(this);
        titleBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);

        browserView = new NovelLightBrowserView(this, 0);
        pageHolder = browserView.getWebViewWrapper();
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(this);
        errorView.setReloadClickListener(new NovelSecondClickListener(this));
        browserView.setNetworkErrorView(errorView);
        browserView.setWebViewClient(new NovelLightBrowserView.StateClient(browserView));
        SailorWebViewWrapper sailor = pageHolder.getSailorWebView();
        if (sailor != null) {
            jsInterface = new NovelJsInterface(this, sailor);
            sailor.addJsInterface(jsInterface, "Bdbox_android_novel");
            if (sailor.webView != null) {
                // 二级网页不弹系统的长按菜单
                sailor.webView.setOnLongClickListener(new ConsumeLongClickListener2(this));
            }
        }
        NovelSkinUtils.getInstance().addJsInterface(pageHolder, new AdCreative(this), null);
        root.addView(browserView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadFromIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadFromIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        SailorWebViewWrapper sailor = pageHolder != null ? pageHolder.getSailorWebView() : null;
        if (sailor != null && sailor.webView != null && sailor.webView.canGoBack()) {
            sailor.webView.goBack();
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

    /** 按 intent 设标题并载入网页（post 时提交 "key_request_postdata"）。 */
    public static void loadFromIntent(DiscoveryNovelSecondActivity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("key_novel_title");
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
        String url = intent.getStringExtra("key_request_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.browserView.resetState();
        String postData = intent.getStringExtra("key_request_postdata");
        SailorWebViewWrapper sailor = activity.pageHolder.getSailorWebView();
        if ("post".equalsIgnoreCase(intent.getStringExtra("key_request_method")) && postData != null
                && sailor != null && sailor.webView != null) {
            activity.browserView.url = url;
            sailor.webView.postUrl(url, postData.getBytes());
        } else {
            activity.browserView.loadUrl(url);
        }
    }

    /** 本页的网页（载入地址、执行页面脚本都经它）。 */
    public static NovelLightBrowserWebViewWarpper getPresenter(DiscoveryNovelSecondActivity activity) {
        return activity.pageHolder;
    }

    public NovelLightBrowserWebViewWarpper getPageHolder(DiscoveryNovelSecondActivity activity) {
        return activity.pageHolder;
    }
}
