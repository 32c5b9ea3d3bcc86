package com.quadalio.searchlibrary.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.jssdk.UrlConfig;

import web.WebViewHolder;

import bridge.JsBridge;
import bridge.JsBridgeListener;

/**
 * The report page of a search result: loads the feedback page with the result's url, keyword and
 * trace id. When the page closes itself after a report, the result carries action 11 so the search
 * result page closes too; the back key just returns.
 */
public class SearchFeedbackActivity extends Activity {
    public static final int ACTION_CLOSE_RESULT = 11;

    public WebView webView;
    public JsBridge jsApi;
    public String payload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri.Builder builder = Uri.parse(UrlConfig.FEEDBACK_URL).buildUpon();
        appendIfSet(builder, "url", intent.getStringExtra("url"));
        appendIfSet(builder, "keyword", intent.getStringExtra("keyword"));
        appendIfSet(builder, "trace_id", intent.getStringExtra("trace_id"));
        builder.appendQueryParameter("show_close_icon",
                String.valueOf(intent.getBooleanExtra("show_close_icon", false)));
        payload = builder.build().toString();

        webView = new WebView(this);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewHolder.bindWebView(this, webView);
        webView.setWebViewClient(new WebViewClient());
        jsApi = new JsBridge(getApplicationContext());
        jsApi.setListener(new FeedbackListener());
        webView.addJavascriptInterface(jsApi, "aggregatesearch_api");
        webView.loadUrl(payload);
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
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
            webView.removeJavascriptInterface("aggregatesearch_api");
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public class FeedbackListener implements JsBridgeListener {
        @Override
        public void reloadWebView() {
            if (webView != null) {
                webView.reload();
            }
        }

        @Override
        public void evaluateJs(final String script) {
            if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(script, null);
                        }
                    }
                });
            }
        }

        @Override
        public void closePage() {
            Intent data = new Intent();
            data.putExtra("action", ACTION_CLOSE_RESULT);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public String getIntentJsString() {
            return getIntent().getStringExtra("js_string");
        }
    }
}
