package com.telsaria.jtrw.impl;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * The task page's web view, behind one interface for the X5 (TbsWebView) and the system web view
 * adapters. The page activity forwards its life cycle (low*), back key and activity results.
 */
public interface IWebView {

    View getWebView();

    /** True when this adapter runs on an initialised X5 core. */
    boolean isX5(Context context);

    void initView(Context context);

    void setWebChromeClient(Context context, ChromeClientCallback chromeCallback);

    void setWebViewClient(ClientCallback clientCallback);

    void setOnKeyListener(OnKeyListener onKeyListener);

    void setVisibility(int visible);

    void loadUrl(String url);

    void reload();

    void androidCallJs(String key);

    void evaluateJavascript(String event);

    boolean canGoBack();

    void goBack();

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void shouldOverrideUrlLoading(String url);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void lowCreate(String mzqUrl);

    void lowOnResume();

    void lowOnPause();

    void lowOnStop();

    void resumeWebview();

    void pauseWebView();

    void unBindService();

    void clearWebCache();

    void destroyWebView();
}
