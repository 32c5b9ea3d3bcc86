// Stand-in for the Tencent X5 browser engine SDK (TBS), which can't be had here (not served by Maven Central).
// Only the members this app calls. Like the engine's own view, it is a FrameLayout holding the
// page view, here the platform android.webkit.WebView, to which the calls go.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView systemView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        systemView = new android.webkit.WebView(context);
        super.addView(systemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(systemView.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The platform view that shows the page. */
    public android.webkit.WebView getView() {
        return systemView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        systemView.loadUrl(url);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        systemView.evaluateJavascript(script, callback);
    }

    /** The X5 client is told through a platform client on the page view; null clears it. */
    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            systemView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        systemView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request(request));
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                            android.webkit.WebResourceResponse response) {
                client.onReceivedHttpError(WebView.this, request(request),
                        new com.tencent.smtt.export.external.interfaces.WebResourceResponse(response.getStatusCode(), response.getReasonPhrase()));
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                client.onReceivedSslError(WebView.this, new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new com.tencent.smtt.export.external.interfaces.SslError(error.getPrimaryError(), error.getUrl()));
            }
        });
    }

    private static com.tencent.smtt.export.external.interfaces.WebResourceRequest request(final android.webkit.WebResourceRequest r) {
        return new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
            @Override
            public android.net.Uri getUrl() {
                return r.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return r.isForMainFrame();
            }

            @Override
            public String getMethod() {
                return r.getMethod();
            }

            @Override
            public java.util.Map<String, String> getRequestHeaders() {
                return r.getRequestHeaders();
            }
        };
    }

    /** The X5 view holding a platform page view (its parent), or null. */
    static WebView of(android.webkit.WebView view) {
        return view != null && view.getParent() instanceof WebView ? (WebView) view.getParent() : null;
    }

    public void setInitialScale(int scaleInPercent) {
        systemView.setInitialScale(scaleInPercent);
    }

    public void setWebChromeClient(android.webkit.WebChromeClient client) {
        systemView.setWebChromeClient(client);
    }

    public void clearHistory() {
        systemView.clearHistory();
    }

    /** Removes the views added over the page; the page view itself stays. */
    @Override
    public void removeAllViews() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != systemView) {
                removeViewAt(i);
            }
        }
    }

    // ---- members the MD UI task SDK's pages call ----

    public void addJavascriptInterface(Object object, String name) {
        systemView.addJavascriptInterface(object, name);
    }

    public void setDownloadListener(final DownloadListener listener) {
        systemView.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public String getUrl() {
        return systemView.getUrl();
    }

    public String getTitle() {
        return systemView.getTitle();
    }

    public boolean canGoBack() {
        return systemView.canGoBack();
    }

    public void goBack() {
        systemView.goBack();
    }

    public void destroy() {
        systemView.destroy();
    }

    public String getOriginalUrl() {
        return systemView.getOriginalUrl();
    }

    public void clearCache(boolean includeDiskFiles) {
        systemView.clearCache(includeDiskFiles);
    }

    public void stopLoading() {
        systemView.stopLoading();
    }

    // ---- members the Mzq task SDK's X5 adapter calls ----

    public void reload() {
        systemView.reload();
    }

    public void clearFormData() {
        systemView.clearFormData();
    }
}
