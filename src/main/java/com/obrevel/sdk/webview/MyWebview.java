/*
 * Hosts a full-screen WebView page whose title, URL, back-button visibility and optional
 * screenshot task come from Intent extras. onCreate inflates the layout, wires the header buttons
 * and WebView settings in initWebView, then refreshFromIntent applies the extras and loads the
 * URL; onNewIntent swaps in the new Intent and repeats that pass. onResume may post a delayed
 * reload and schedules a named screenshot-task report that onStop cancels by the same name. Pages
 * reach native code through three JavaScript objects and a file-chooser callback held in AppUtils2
 * and completed in onActivityResult.
 */
package com.obrevel.sdk.webview;

import app.task.ui.AppUtils2;
import sdkui.shared.helper.webview.BalanceJsInterface;
import sdkui.shared.helper.webview.TaskWebChromeClient;
import sdkui.shared.helper.webview.UserIdJsInterface;
import sdkui.shared.helper.webview.AppWebViewClient;
import sdkui.shared.helper.webview.DownloadHandler;
import sdkui.shared.helper.webview.JsBridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.cleanup.delayed.DelayedTask;
import sdkbase.framework.core.activity.BaseActivity;

public class MyWebview extends BaseActivity implements View.OnClickListener {
    public View rootView;
    public WebView webView;
    public String currentUrl;
    public View headView;
    public ImageView refreshBtn;
    public TextView headTitleView;
    public ImageView finishBtn;
    public ImageView headLeftBtn;
    public ProgressBar progressBar;
    public String title;

    @Keep
    public boolean WEBVIEWREFRESH;
    public ScreenshotTaskBean screenshotTaskBean;
    /**
     * Same as createWebIntent with no title and no summary.
     */
    public static Intent createIntent(Context context, String url, String type){
        return createWebIntent(context,null,url,type,null);
    }
    /**
     * Packs the extras read back by refreshFromIntent and getUrlFromIntent; hideBackBtn and
     * ScreenshotTaskBean are not set here, so they read as false and null unless a caller adds
     * them.
     */
    public static Intent createWebIntent(Context context,String title,String url,String type,String desc) {
        Intent i = new Intent(context,MyWebview.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        i.putExtra("type", type);
        i.putExtra("summary", desc);
        return i;
    }

    public String getUrlFromIntent(){
        return getIntent().getStringExtra("url");
    }

    /**
     * A missing url extra leaves the WebView showing whatever it already had, while currentUrl
     * becomes null.
     */
    public void loadPage(){
        currentUrl = getUrlFromIntent();
        if (currentUrl != null) {
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Any exception, such as a null extras Bundle or a value of another type, is swallowed and
     * leaves screenshotTaskBean as it was; a missing key sets it to null.
     */
    public void loadScreenshotTask() {
        try {
            screenshotTaskBean = (ScreenshotTaskBean) getIntent().getExtras().getSerializable(
                    "ScreenshotTaskBean");
        } catch (Exception e) {
        }

    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With hideBackBtn set, every key event, not only Back, skips the activity's own dispatch,
        // so the Back key never reaches onBackPressed.
        boolean hideBackBtn = getIntent().getBooleanExtra("hideBackBtn", false);
        if (hideBackBtn) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Must run after initWebView, since it writes to headTitleView, headLeftBtn and finishBtn. An
     * empty title keeps whatever the header already shows, which matters when called from
     * onNewIntent.
     */
    public void refreshFromIntent(){
        title = getIntent().getStringExtra("title");
        if (!AppUtils2.isEmpty(title)){
            headTitleView.setText(title);
        }
        String type = getIntent().getStringExtra("type");
        boolean hideBackBtn = getIntent().getBooleanExtra("hideBackBtn", false);
        // Back and close buttons are hidden together, matching the key blocking in
        // dispatchKeyEvent.
        if (hideBackBtn) {
            headLeftBtn.setVisibility(View.GONE);
            finishBtn.setVisibility(View.GONE);
        } else {
            headLeftBtn.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.VISIBLE);
        }
        String desc = getIntent().getStringExtra("summary");

        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the file chooser opened for the page
        if (requestCode == 180929){
            // A cancelled chooser or empty result gives null, which is still passed on so the
            // page's pending chooser completes instead of waiting.
            Uri selectedImage = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (AppUtils2.filePathCallback != null) {
                AppUtils2.filePathCallback.onReceiveValue(selectedImage == null ? null : new Uri[]{selectedImage});
                // Cleared after delivery so the callback is answered at most once.
                AppUtils2.filePathCallback = null;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Walks the page history first; the activity closes only when no history is left.
        if (webView.canGoBack())
            webView.goBack();
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.maintab_activity_head_left_btn) {
            onBackPressed();
        } else if (id == R.id.btn_refresh) {
            webView.reload();
        }
    }


    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarColor(this,R.color.pure_white);
        AppUtils2.setStatusBarDarkMode(this, true);
        // The inflated root is also kept in rootView.
        setContentView(rootView = View.inflate(this,R.layout.obrevel_mywebview,null));
        initWebView();
        headView = findViewById(R.id.head_lay);
        // Pushes the header below the status bar, whose colour and dark icons were set above.
        headView.setPadding(0, AppUtils2.getStatusBarHeight(),0,0);
        refreshFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null){
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WEBVIEWREFRESH = false;
        refreshFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WEBVIEWREFRESH){
            ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPage();
                }
            }, 1500L);
        }
        // Re-read on every resume, so the report below is scheduled again each time the page
        // returns to the foreground while the extra is present.
        loadScreenshotTask();
        if (screenshotTaskBean != null) {
            // Named ScreenshotTaskBean so onStop can cancel it; when it runs it reports event
            // screenshot_task with value 3 for the bean's task_id.
            AppContext.scheduleTask(new DelayedTask("ScreenshotTaskBean",
                    30L, new Runnable() {
                @Override
                public void run() {
                    String task_id = screenshotTaskBean.task_id;
                    String app_name = screenshotTaskBean.app_name;
                    AppContext.reportTaskEvent(task_id, "screenshot_task", "3");
                }
            }));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels by name the report scheduled in onResume.
        AppContext.cancelTask("ScreenshotTaskBean");
    }

    public void initWebView() {
        refreshBtn = (ImageView) findViewById(R.id.btn_refresh);
        refreshBtn.setOnClickListener(this);
        headTitleView = (TextView) findViewById(R.id.maintab_activity_head_middle);
        finishBtn = (ImageView) findViewById(R.id.btn_finish);
        finishBtn.setOnClickListener(this);
        headLeftBtn = (ImageView) findViewById(R.id.maintab_activity_head_left_btn);
        headLeftBtn.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Download, page-progress and navigation handling are delegated to helper classes; the
        // chrome client gets progressBar to update.
        webView.setDownloadListener(new DownloadHandler(this));
        webView.setWebChromeClient(new TaskWebChromeClient(this,progressBar));
        webView.setWebViewClient(new AppWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().acceptThirdPartyCookies(webView);
        }
        // A failure in any setting is reported and the settings after it are skipped, but the
        // JavaScript objects below are still added.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Every load goes to the network rather than the HTTP cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // Lets HTTPS pages load some HTTP subresources on Lollipop and later.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            AppContext.reportError(e);
        }

        // Exposed to page script as window.getUserId, window.setBalance and window.android; they
        // are added before refreshFromIntent loads the first page, since new objects only appear
        // after a page load.
        webView.addJavascriptInterface(new UserIdJsInterface(), "getUserId");// 获取用户Id
        webView.addJavascriptInterface(new BalanceJsInterface(this),"setBalance");
        webView.addJavascriptInterface(new JsBridge(this),"android");
    }
}
