package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;

/**
 * 小说搜索结果页（NovelInterfaceProxySubject 按 pagetype 2 打开）：标题栏加网页，打开 intent 里的
 * "key_request_url"；"key_request_method" 为 post 时带 "key_request_postdata" 发出。
 */
public class DiscoveryNovelSearchResultActivity extends Activity {
    public BdActionBar titleBar;
    public WebView webView;
    /** 打点用的页面来源（"page"） */
    public String page;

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
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadPage(getIntent());
    }

    /** 标题和网页都按 intent 来 */
    public void loadPage(Intent intent) {
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("key_novel_title");
        titleBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        page = intent.getStringExtra("page");
        String url = intent.getStringExtra("key_request_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String postData = intent.getStringExtra("key_request_postdata");
        if ("post".equalsIgnoreCase(intent.getStringExtra("key_request_method")) && postData != null) {
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadPage(intent);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
