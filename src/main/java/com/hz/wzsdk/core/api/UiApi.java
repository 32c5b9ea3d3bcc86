package com.hz.wzsdk.core.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.wzsdk.core.ui.window.TaskNoticeWindow;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * UI entry point of the SDK: builds the top task notice window and the hidden web windows that
 * warm the H5 cache.
 */
public class UiApi {

    private static UiApi instance;

    public static UiApi getInstance() {
        if (instance == null) {
            synchronized (UiApi.class) {
                if (instance == null) {
                    instance = new UiApi();
                }
            }
        }
        return instance;
    }

    private UiApi() {
    }

    /**
     * 构建顶部任务通知窗，调用方设置数据后自行 show
     *
     * @param showTime 展示时长
     */
    public TaskNoticeWindow buildTaskNoticeWindow(Activity activity, int showTime) {
        return new TaskNoticeWindow(activity, showTime);
    }

    /**
     * 在页面中挂一个 WebView 预加载 url，加载完成后移除并交给 WebViewPreloader 回收
     *
     * @param height 窗口高度（像素），不大于 0 时不可见
     */
    public void showPreloadWebWindow(Activity activity, String url, int height) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final CustomWebView webView = WebViewPreloader.getInstance().obtainWebView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : 1);
        if (height <= 0) {
            webView.setVisibility(View.INVISIBLE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                content.removeView(webView);
                WebViewPreloader.getInstance().recycleWebView(webView);
            }
        });
        content.addView(webView, params);
        webView.loadUrl(url);
    }
}
