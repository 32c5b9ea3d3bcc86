package com.valtebex.ibxmodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valtebex.ibxmodule.utils.ToastUtils2;

/**
 * Main page of the bounty SDK: asks the access service for the user's page url and shows it in a
 * web view. A failed request shows a toast and closes the page.
 */
public class IBXMainActivity extends Activity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        IbxSdk.getInstance().requestAccessUrl(new AccessCallback() {
            @Override
            public void success(final String url) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                });
            }

            @Override
            public void onError(Object error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showShortToast(IBXMainActivity.this, "加载失败，请稍后重试");
                        finish();
                    }
                });
            }
        });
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
        mainHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
