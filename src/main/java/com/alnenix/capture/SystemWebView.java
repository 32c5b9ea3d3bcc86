package com.alnenix.capture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnKeyListener;
import com.telsaria.jtrw.mzqjtrw.image.JsBridge;

/**
 * The task page on the platform WebView (WebViewFactory's choice when X5 is off or not ready):
 * the same adapter as the X5 TbsWebView, over android.webkit, with the same JS bridge.
 */
public class SystemWebView implements IWebView {

    private static final String LOG_TAG = "MZQTASK";
    private static final int FILE_CHOOSER_REQUEST = 100;

    private Context context;
    private WebView webView;
    private OnKeyListener onKeyListener;
    public ValueCallback<Uri[]> filePathCallback;
    private JsBridge jsBridge;
    private Uri trustedPage;

    public SystemWebView(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public boolean isX5(Context context) {
        return false;
    }

    @Override
    public void initView(Context context) {
        if (webView == null) {
            return;
        }
        this.context = context;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
        jsBridge = new JsBridge(context, this);
        webView.addJavascriptInterface(jsBridge, "actionlistner");
        Log.d(LOG_TAG, "system webview initView");
    }

    @Override
    public void setWebChromeClient(final Context context, final ChromeClientCallback chromeCallback) {
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (chromeCallback != null) {
                    chromeCallback.onProgressChanged(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The page gets one pending chooser at a time; an older one is answered empty.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                filePathCallback = callback;
                try {
                    ((Activity) context).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                } catch (ActivityNotFoundException | ClassCastException e) {
                    filePathCallback = null;
                    Toast.makeText(context, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (chromeCallback != null && chromeCallback.onJsAlert(url, message)) {
                    result.confirm();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                if (chromeCallback != null && chromeCallback.onJsConfirm(url, message)) {
                    result.confirm();
                    return true;
                }
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }

    @Override
    public void setWebViewClient(final ClientCallback clientCallback) {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (clientCallback != null) {
                    clientCallback.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (clientCallback != null) {
                    clientCallback.onPageFinished(url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (clientCallback != null) {
                    clientCallback.shouldOverrideUrlLoading(url);
                }
                // Pages of the task site (its host, over https or the site's own scheme) load here;
                // other pages and schemes (app links) go to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Uri target = request.getUrl();
                    if (trustedPage != null && target.getHost() != null
                            && target.getHost().equalsIgnoreCase(trustedPage.getHost())
                            && ("https".equals(target.getScheme()) || target.getScheme().equals(trustedPage.getScheme()))) {
                        return false;
                    }
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    Log.w(LOG_TAG, "no app for " + url);
                }
                return true;
            }
        });
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    @Override
    public void setVisibility(int visible) {
        if (webView != null) {
            webView.setVisibility(visible);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                trustedPage = Uri.parse(url);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * As in the X5 adapter, native-to-page calls go through evaluateJavascript only.
     */
    @Override
    public void androidCallJs(String key) {
    }

    @Override
    public void evaluateJavascript(String event) {
        if (webView != null) {
            webView.evaluateJavascript(event, null);
        }
    }

    @Override
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * The page's own back handler first, then the page history.
     */
    @Override
    public boolean onBackPressed() {
        if (jsBridge != null && jsBridge.onBackPressed()) {
            return true;
        }
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyListener != null && onKeyListener.onKey(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(String url) {
        if (jsBridge != null) {
            jsBridge.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (jsBridge != null) {
            jsBridge.onPageFinished(url);
        }
    }

    @Override
    public void shouldOverrideUrlLoading(String url) {
        if (jsBridge != null) {
            jsBridge.onShouldOverrideUrlLoading(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, intent);
        }
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        filePathCallback = null;
    }

    /**
     * The page life-cycle hooks (lowCreate .. lowOnStop) feed the JS bridge.
     */
    @Override
    public void lowCreate(String mzqUrl) {
        if (jsBridge != null) {
            jsBridge.onPageCreate(mzqUrl);
        }
    }

    @Override
    public void lowOnResume() {
        if (jsBridge != null) {
            jsBridge.onPageResume();
        }
    }

    @Override
    public void lowOnPause() {
        if (jsBridge != null) {
            jsBridge.onPagePause();
        }
    }

    @Override
    public void lowOnStop() {
        if (jsBridge != null) {
            jsBridge.onPageStop();
        }
    }

    @Override
    public void resumeWebview() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /** The try task's monitor service, bound by the JS bridge. */
    @Override
    public void unBindService() {
        if (jsBridge != null) {
            jsBridge.unbindMonitorService();
        }
    }

    @Override
    public void clearWebCache() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        if (webView != null) {
            webView.clearCache(true);
        }
        if (context != null) {
            context.deleteDatabase("webviewCache.db");
            context.deleteDatabase("webview.db");
        }
    }

    @Override
    public void destroyWebView() {
        if (jsBridge != null) {
            jsBridge.onPageDestroy();
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (webView == null) {
            return;
        }
        webView.clearFormData();
        webView.destroy();
        webView = null;
    }
}
