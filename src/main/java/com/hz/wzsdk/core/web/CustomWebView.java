/*
 * Subclasses the SDK WebView so that all three constructors leave the view with the same settings.
 * JavaScript and automatic window opening are on, along with DOM, database and app caches and form
 * saving. Pages loaded from file URLs are kept from other files and origins, and zoom is allowed
 * without on-screen controls. createJsBridge pairs the view with a JsBridge that runs scripts in
 * it.
 */
package com.hz.wzsdk.core.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.hz.lib.xutil.app.AppUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView {

    private Context context;

    public CustomWebView(Context context) {
        super(context);
        // Runs right after the superclass constructor, so this view's settings are in place before
        // any caller can load a page.
        initWebSettings();
        this.context = context;
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
        this.context = context;
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebSettings();
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings() {
        WebSettings webSettings = getSettings();
        // These two stop pages loaded from file URLs from reading other files or other origins,
        // while setAllowFileAccess below still lets the view open file URLs itself.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDatabaseEnabled(true);//开启数据库存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        //设置默认的文本编码名称
        webSettings.setDefaultTextEncodingName("UTF-8");
        //保存表单数据
        webSettings.setSaveFormData(true);
        // The static debugging switch exists only from API 19, and here it follows whether the
        // host app is a debug build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }
    }


    public JsBridge createJsBridge() {
        return new JsBridge(this);
    }
}
