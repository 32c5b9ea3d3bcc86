package com.telsaria.jtrw.mzqjtrw.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alnenix.capture.DeviceHelper;
import com.alnenix.capture.InitCallback;
import com.alnenix.capture.InitManager;
import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.manager.MzqTaskManager;
import com.telsaria.jtrw.manager.WebViewFactory;

import sdk.account.store.AccountStore;

/**
 * The task SDK's web page. MzqTaskManager starts it with "url" (a task detail page) or with
 * "taskType" (1 browse, 2 my releases) and "isMyTask", whose page address init stores in
 * AccountStore. It hosts the IWebView made by WebViewFactory and forwards the page life cycle,
 * back key and activity results to it.
 */
public class MzqJtrwWebActivity extends Activity implements ChromeClientCallback, ClientCallback {

    private IWebView webView;
    private String url;
    private InitManager initManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent == null ? null : intent.getStringExtra("url");
        webView = WebViewFactory.createWebView(this);
        View view = webView.getWebView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        webView.initView(this);
        webView.setWebChromeClient(this, this);
        webView.setWebViewClient(this);
        if (DeviceHelper.isValidString(url)) {
            openPage(url);
            return;
        }
        // A task list page (taskType / isMyTask): its address comes from the SDK's init, which
        // stores the four page addresses; init runs first when they are not known yet.
        final int taskType = intent == null ? MzqTaskManager.TASK_TYPE_BROWSE
                : intent.getIntExtra("taskType", MzqTaskManager.TASK_TYPE_BROWSE);
        final boolean isMyTask = intent != null && intent.getBooleanExtra("isMyTask", false);
        String pageUrl = getTaskPageUrl(taskType, isMyTask);
        if (DeviceHelper.isValidString(pageUrl)) {
            openPage(pageUrl);
            return;
        }
        initManager = new InitManager(new InitCallback() {
            @Override
            public void onInitSuccess(String exitUri) {
                runOnUiThread(() -> {
                    if (isFinishing() || webView == null) {
                        return;
                    }
                    String pageUrl = getTaskPageUrl(taskType, isMyTask);
                    if (DeviceHelper.isValidString(pageUrl)) {
                        openPage(pageUrl);
                    } else {
                        closeWithToast("任务页暂不可用");
                    }
                });
            }

            @Override
            public void onInitFail(Exception e, String message) {
                runOnUiThread(() -> closeWithToast("初始化失败"));
            }

            @Override
            public void onInitError(int code, String msg, String extraData) {
                runOnUiThread(() -> closeWithToast("初始化失败"));
            }
        });
        initManager.init(this, "openTaskPage", 1);
    }

    /**
     * Browse: the task hall (missionUrl) or my taken tasks (myMissionUrl); release: publishing
     * (orderUrl) or my published tasks (myOrderUrl).
     */
    private String getTaskPageUrl(int taskType, boolean isMyTask) {
        AccountStore store = AccountStore.getInstance();
        if (taskType == MzqTaskManager.TASK_TYPE_RELEASE) {
            return isMyTask ? store.getMyOrderUrl(this) : store.getPublicTaskUrl(this);
        }
        return isMyTask ? store.getMyMissionUrl(this) : store.getDoTaskUrl(this);
    }

    private void openPage(String pageUrl) {
        url = pageUrl;
        webView.lowCreate(url);
        webView.loadUrl(url);
    }

    private void closeWithToast(String message) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeWebview();
            webView.lowOnResume();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.pauseWebView();
            webView.lowOnPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (webView != null) {
            webView.lowOnStop();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null && webView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.onBackPressed()) {
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (initManager != null) {
            // A late init answer finds no listener and stays silent.
            initManager.listener = null;
        }
        if (webView != null) {
            webView.unBindService();
            webView.destroyWebView();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
        }
    }

    @Override
    public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
        return false;
    }

    @Override
    public boolean onJsAlert(String url, String message) {
        return false;
    }

    @Override
    public boolean onJsConfirm(String url, String message) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {
        if (webView != null) {
            webView.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (webView != null) {
            webView.onPageFinished(url);
        }
    }

    @Override
    public void shouldOverrideUrlLoading(String url) {
        if (webView != null) {
            webView.shouldOverrideUrlLoading(url);
        }
    }
}
