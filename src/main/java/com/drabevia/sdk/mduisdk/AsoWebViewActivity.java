package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.model.TaskInfo3;
import com.drabevia.sdk.mduisdk.outsidetask.OutsideTaskFragment;
import com.drabevia.sdk.mduisdk.webbridge.MdH5JsBridge;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The SDK's web page: a title bar over the page given by ConfigKeys.URL_KEY, which talks to the
 * SDK through MdH5JsBridge under the name "midong". An outside reading task the page hands over
 * (and the news reading task, "isNewsTask") runs in an OutsideTaskFragment over the page.
 */
public class AsoWebViewActivity extends FragmentActivity {

    private final int taskContainerId = View.generateViewId();
    private OutsideTaskFragment taskFragment;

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
        FrameLayout content = new FrameLayout(this);
        content.addView(root);
        FrameLayout taskContainer = new FrameLayout(this);
        taskContainer.setId(taskContainerId);
        content.addView(taskContainer);
        setContentView(content);

        Intent intent = getIntent();
        String url = intent.getStringExtra(ConfigKeys.URL_KEY);
        boolean isNewsTask = intent.getBooleanExtra("isNewsTask", false);
        if (isNewsTask) {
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
                runOnUiThread(() -> showTask(taskInfo, false));
            }

            @Override
            public void onTaskClosed() {
                runOnUiThread(() -> closeTask());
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
        if (isNewsTask) {
            TaskInfo3 news = new TaskInfo3();
            news.url = url;
            news.title = titleBar.getTitleView().getText().toString();
            showTask(news, true);
        }
    }

    /** Runs a reading task over the page; the news task's end closes the page too. */
    private void showTask(TaskInfo3 taskInfo, final boolean isNewsTask) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        taskFragment = OutsideTaskFragment.newInstance(taskInfo, isNewsTask);
        taskFragment.setTaskFinishListener(new OutsideTaskFragment.TaskFinishListener() {
            @Override
            public void onPageFinished(String pageUrl) {
                LogUtil.debug(TAG, "task page finished " + pageUrl);
            }

            @Override
            public void onFinish() {
                if (isNewsTask) {
                    finish();
                } else {
                    closeTask();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().replace(taskContainerId, taskFragment).commit();
    }

    private void closeTask() {
        if (taskFragment != null && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().beginTransaction().remove(taskFragment).commit();
            taskFragment = null;
            jsBridge.callH5Action(webView, "refreshPage()");
        }
    }

    @Override
    public void onBackPressed() {
        if (taskFragment != null && taskFragment.isAdded()) {
            taskFragment.handleBackPressed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && taskFragment == null && webView != null && webView.canGoBack()) {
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
