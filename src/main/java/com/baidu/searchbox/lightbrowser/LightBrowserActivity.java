package com.baidu.searchbox.lightbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.bridge.sailor.delegate.handler.SailorExtension;
import app.novel.util.AdHelper;

/**
 * 轻浏览器页面：打开 intent 里 "url"（没有时 "bdsb_light_start_url"）给出的网页，
 * 返回键先让网页后退，退无可退时关闭页面。
 */
public class LightBrowserActivity extends Activity implements LightBrowserView.PageCallback {

    public LightBrowserView browserView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserView = new LightBrowserView(this, this, 2);
        setContentView(browserView);
        browserView.setShowStateView(!"true".equals(getIntent().getStringExtra("hide_state_view")));
        browserView.setSource(getIntent().getStringExtra("source"));
        // 轻浏览器的扩展给网页挂上 JS 桥（工具、发 Intent、小说）、"ubc" 分发器和 intent 点名的处理器
        SailorExtension extension = AdHelper.getExtension();
        BdSailorWebView webView = browserView.lightWebView.webView;
        extension.createBridge(this, webView, null, null);
        extension.addSendIntentInterface(this, webView, null);
        extension.createDispatcher(browserView);
        extension.injectHandlers(this, webView, getIntent());
        String url = getStartUrl(getIntent());
        if (!TextUtils.isEmpty(url)) {
            browserView.loadUrl(url);
        }
    }

    public static String getStartUrl(Intent intent) {
        String url = intent.getStringExtra("url");
        return TextUtils.isEmpty(url) ? intent.getStringExtra("bdsb_light_start_url") : url;
    }

    /** 页面上的操作要求关闭浏览器。 */
    public static void handleActionSelected(LightBrowserActivity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        browserView.resumeWebView();
    }

    @Override
    public void onPause() {
        browserView.pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        browserView.releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        browserView.freeMemory();
    }

    @Override
    public void onBackPressed() {
        if (!browserView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            super.onBackPressed();
        }
    }

    /** 网页要求关闭页面。 */
    @Override
    public void g() {
        finish();
    }
}
