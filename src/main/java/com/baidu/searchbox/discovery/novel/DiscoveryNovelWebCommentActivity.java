package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import app.novel.reader2.WebCommentClickListener;

/**
 * 网页版书评页：打开 intent 里的评论地址（"url"，没有时为 "bdsb_light_start_url"）。
 * 返回键先收起输入法，过 getDelay 毫秒后关闭页面，免得键盘收起前页面就没了。
 */
public class DiscoveryNovelWebCommentActivity extends Activity {
    /** 收起输入法到关闭页面之间等待的毫秒数。 */
    public static final long CLOSE_DELAY = 200L;

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        BdActionBar titleBar = new BdActionBar(this);
        titleBar.setTitle(getString(R.string.novel_comment));
        titleBar.setLeftZoneOnClickListener(new WebCommentClickListener(this));
        root.addView(titleBar);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("bdsb_light_start_url");
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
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

    public long getDelay(DiscoveryNovelWebCommentActivity activity) {
        return CLOSE_DELAY;
    }
}
