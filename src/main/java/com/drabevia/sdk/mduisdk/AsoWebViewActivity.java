package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.model.TaskInfo3;
import com.drabevia.sdk.mduisdk.webbridge.MdH5JsBridge;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The SDK's web page: a title bar over the page given by ConfigKeys.URL_KEY (the news reading
 * page when "isNewsTask"), which talks to the SDK through MdH5JsBridge under the name "midong".
 */
public class AsoWebViewActivity extends Activity {

    private static final String TAG = "AsoWebViewActivity";

    protected WebView webView;
    protected TitleBar titleBar;
    protected MdH5JsBridge jsBridge;

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(ConfigKeys.URL_KEY, url);
        intent.putExtra(ConfigKeys.TITLE_KEY, title);
        activity.startActivity(intent);
    }

    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, AsoWebViewActivity.class);
        intent.putExtra(ConfigKeys.URL_KEY, url);
        intent.putExtra(ConfigKeys.TITLE_KEY, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        Intent intent = getIntent();
        String url = intent.getStringExtra(ConfigKeys.URL_KEY);
        if (intent.getBooleanExtra("isNewsTask", false)) {
            url = ApiUrls.getNewsUrl(this);
        }
        String title = intent.getStringExtra(ConfigKeys.TITLE_KEY);
        if (TextUtils.isEmpty(title)) {
            title = SdkConfig.getInstance(this).getTitle();
        }
        titleBar.setTitle(title);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                LogUtil.info(TAG, "onPageFinished " + pageUrl);
            }
        });
        jsBridge = new MdH5JsBridge(this, webView, titleBar, new MdH5JsBridge.TaskCallback() {
            @Override
            public void onTaskReceived(TaskInfo3 taskInfo) {
                LogUtil.info(TAG, "outside task " + taskInfo.taskId + " " + taskInfo.url);
                if (!TextUtils.isEmpty(taskInfo.url)) {
                    runOnUiThread(() -> webView.loadUrl(taskInfo.url));
                }
            }

            @Override
            public void onTaskClosed() {
                runOnUiThread(() -> finish());
            }

            @Override
            public void onPageClosed() {
                runOnUiThread(() -> finish());
            }
        });
        webView.addJavascriptInterface(jsBridge, "midong");
        if (TextUtils.isEmpty(url)) {
            LogUtil.error(TAG, "no page address");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (jsBridge != null) {
            jsBridge.unregisterDownloadReceiver();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
