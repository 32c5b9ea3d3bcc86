/*
 * Adapts a Tencent X5 (TBS) WebView to the app's IWebView interface. The wrapped view may be null
 * when the no-argument constructor is used, or after destroyWebView; most methods then return
 * early or report false. initView sets up the view, registers a JsBridge for page script, and adds
 * a download listener. Page and lifecycle events are then forwarded to that bridge. A file chooser
 * request stores its callback and starts an activity with request code 100, and onActivityResult
 * hands the picked result back and clears the callback.
 */
package com.telsaria.jtrw.tbsadapter.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnKeyListener;
import com.telsaria.jtrw.mzqjtrw.image.JsBridge;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.X5WebChromeClient;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.X5WebViewClient;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.MzqX5DownloadListener;
import com.telsaria.jtrw.toast.ToastUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class TbsWebView implements IWebView {
    private String logTag = "MZQTASK";
    private Context context;
    private WebView webView;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the page's pending multi-file chooser callback, if any, until onActivityResult
     * delivers a result or a newer request replaces it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Request codes are derived from this value: 2 * 50 = 100 for the multi-file chooser, and 2
     * itself for the single-Uri upload path on pre-Lollipop devices.
     */
    private static final int adbFlag = 2;
    private JsBridge jsBridge;


    public TbsWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public View getWebView() {
        return webView;
    }

    /**
     * Leaves webView null, so the guarded methods do nothing until a view is supplied through the
     * other constructor.
     */
    public TbsWebView() {
    }


    @Override
    public void setWebChromeClient(final Context context, final ChromeClientCallback chromeCallback) {
        if (webView == null) {
            return;
        }
        // Progress and openFileChooser are passed to the caller's callback when one is given. The
        // multi-file chooser is handled here instead, and JS alert and confirm both return false.
        webView.setWebChromeClient(new X5WebChromeClient(context, new ChromeClientCallback() {


            @Override
            public void onProgressChanged(int newProgress) {
                if (chromeCallback != null) {
                    chromeCallback.onProgressChanged(newProgress);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (chromeCallback != null) {
                    chromeCallback.openFileChooser(uploadMsg);
                }
            }


            @Override
            public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
                // An earlier request still waiting gets null, so it completes as cancelled before
                // the new callback takes its place.
                if (TbsWebView.this.filePathCallback != null) {
                    TbsWebView.this.filePathCallback.onReceiveValue(null);
                    TbsWebView.this.filePathCallback = null;
                }
                TbsWebView.this.filePathCallback = filePathCallback;
                // The context must be an Activity. The request code 100 is the one
                // onActivityResult matches to deliver the chosen files.
                try {
                    ((Activity) context).startActivityForResult(intent, adbFlag * 50);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback keeps a stale one from being completed later, and
                    // false tells the X5WebChromeClient that no chooser was shown.
                    TbsWebView.this.filePathCallback = null;
                    ToastUtils.show(context, "Cannot Open File Chooser", Toast.LENGTH_LONG);
                    return false;
                }
                return true;
            }


            @Override
            public boolean onJsAlert(String url, String message) {
                return false;
            }

            @Override
            public boolean onJsConfirm(String url, String message) {
                return false;
            }
        }));

    }

    /**
     * Returns the intent unchanged; both multi-file result paths pass through here before parsing.
     */
    private Intent parseIntent(Intent intent) {
        return intent;
    }


    @Override
    public void androidCallJs(String key) {
    }


    @Override
    public void setWebViewClient(ClientCallback clientCallback) {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new X5WebViewClient(clientCallback));
    }


    @Override
    public void initView(Context context) {
        if (webView == null) {
            return;
        }
        // The stored context is used later by clearWebCache and by the pre-Lollipop failure toast
        // in onActivityResult.
        this.context = context;
        webView.getSettings().setJavaScriptEnabled(true);
        jsBridge = new JsBridge(context, this);
        // The bridge is exposed to page script as window.actionlistner and is also given this
        // adapter.
        webView.addJavascriptInterface(jsBridge, "actionlistner");

        //设置文件下载的监听事件
        MzqX5DownloadListener x5DownloadListener = new MzqX5DownloadListener(context);
        webView.setDownloadListener(x5DownloadListener);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Mixed-content mode is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Fixing the text zoom at 100 keeps page text from scaling with the system font size.
        webView.getSettings().setTextZoom(100);


        Log.d(logTag, "x5intview");
    }

    @Override
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void resumeWebview() {
        if (webView == null) {
            return;
        }


    }

    @Override
    public void pauseWebView() {

    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        if (webView == null) {
            return;
        }


    }

    @Override
    public void reload() {

        if (webView == null) {
            return;
        }
        webView.reload();


    }

    @Override
    public void destroyWebView() {

        // The bridge is told about the destroy even when the view is already gone.
        if (jsBridge != null) {
            jsBridge.onPageDestroy();
        }
        if (webView == null) {
            return;
        }
        webView.clearFormData();
        webView.destroy();
        // After this, every method guarded on webView becomes a no-op.
        webView = null;
    }


    @Override
    public boolean canGoBack() {

        if (webView == null) {
            return false;
        }

        return webView.canGoBack();

    }

    @Override
    public void goBack() {
        if (webView == null) {
            return;
        }
        webView.goBack();
    }


    /**
     * Back handling is left entirely to the bridge; history navigation on Back happens separately
     * in onKeyDown.
     */
    @Override
    public boolean onBackPressed() {
        if (jsBridge == null) {
            return false;
        }
        return jsBridge.onBackPressed();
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
    public void setVisibility(int visible) {


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView == null) {
            return false;
        }
        // Back is consumed only when there is history to return to. For example, on the first page
        // canGoBack is false, so false is returned and the host handles Back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The bridge sees every result first, whatever the request code.
        if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, intent);
        }

        // On API 21 and above only code 100 is handled, and any other code is ignored here. Before
        // API 21, code 2 goes to uploadMessage, code 100 goes to filePathCallback, and any other
        // code shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switch (requestCode) {
                case adbFlag * 50:
                    if (filePathCallback == null) {
                        return;
                    }
                    Intent resultIntent = parseIntent(intent);
                    // parseResult maps the result code and intent to a Uri array. For example,
                    // requestCode 100 with RESULT_CANCELED gives null, so the page sees the
                    // chooser as cancelled.
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, resultIntent));
                    // Clearing the callback means the next showFileChooser does not cancel a
                    // request that has already completed.
                    filePathCallback = null;
                    break;
            }
        } else {
            switch (requestCode) {
                case adbFlag:
                    if (uploadMessage == null) {
                        return;
                    }
                    // The result is null when no intent came back or the result is not RESULT_OK;
                    // otherwise it is the intent's data Uri.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    result = parseUri(result);
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                    break;
                case adbFlag * 50:
                    try {
                        if (filePathCallback == null) {
                            return;
                        }
                        Intent resultIntent = parseIntent(intent);
                        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, resultIntent));
                        filePathCallback = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Any request code other than 2 or 100, including codes the bridge may have just
                // handled, shows an upload-failure toast when a context is set.
                default:
                    if (context != null) {
                        ToastUtils.show(context, "Failed to Upload Image", Toast.LENGTH_LONG);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the Uri unchanged before it reaches uploadMessage.
     */
    private Uri parseUri(Uri result) {
        return result;
    }


    /**
     * The context argument is ignored. The answer is whether the TBS core has been initialised,
     * and any exception counts as false.
     */
    @Override
    public boolean isX5(Context context) {
        try {
            return QbSdk.isTbsCoreInited();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * The low* lifecycle calls only forward to the bridge, so they do nothing before initView has
     * created it.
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
    public void unBindService() {
        if (jsBridge == null) {
            return;
        }
        jsBridge.unbindMonitorService();
    }

    @Override
    public void clearWebCache() {
        // Cookies are removed through the X5 CookieManager and then synced, which needs
        // CookieSyncManager created with the context set in initView.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // A throwaway view with no clients and JavaScript off is built only to clear the shared
        // cache, including disk files, and is destroyed right after.
        WebView currentWebView = new WebView(context);
        currentWebView.setWebChromeClient(null);
        currentWebView.setWebViewClient(null);
        currentWebView.getSettings().setJavaScriptEnabled(false);
        currentWebView.clearCache(true);
        currentWebView.destroy();
        // Then two named WebView databases are deleted from the app context.
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webview.db");
    }

    @Override
    public void evaluateJavascript(String event) {
        if (webView != null) {
            // The script result is discarded because no callback is passed.
            webView.evaluateJavascript(event, null);

        }
    }

}
