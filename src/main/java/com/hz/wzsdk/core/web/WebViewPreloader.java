/*
 * Holds the shared state for web page preloading in a process-wide singleton: a URL mapping table,
 * the list of pages to preload and the API paths to cache. The last two are filled from a config
 * fetched from the server. fetchCacheConfig requests that config off the main thread and applies
 * it on the main thread, and a failed request is retried every 10 seconds up to six times. A
 * static stack pools CustomWebViews built on an application-context MutableContextWrapper.
 * obtainWebView pops or creates a view and points its context at the caller, and recycleWebView
 * detaches and resets a view and points its context back at the application context.
 */
package com.hz.wzsdk.core.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.WebCacheCfgBean;
import com.tencent.smtt.sdk.WebSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * web view 预加载器
 */
public class WebViewPreloader {
    private static final String TAG = "PreloadWebView";
    /**
     * Filled only through putUrlMapping, so resolveUrl returns null for any URL that was never
     * put.
     */
    private HashMap<String, String> urlMapping = new HashMap<>();//url映射表
    private List<String> preloadUrls = new ArrayList<>();
    /**
     * Keys are API paths from the config, each stored with false; a path listed twice is kept
     * once.
     */
    private HashMap<String, Boolean> cacheApiPaths = new HashMap<>();//缓存列表
    private static final int POOL_SIZE = 5; //池子大小
    /**
     * Static, so the pool outlives any one caller; Stack is synchronized, and obtainWebView takes
     * the most recently pushed view first.
     */
    private static final Stack<CustomWebView> webViewPool = new Stack<>();
    /**
     * Counts retries fired since the last successful response, which resets it to 0.
     */
    private int retryCount;


    public static WebViewPreloader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and only once, guarded by class initialization.
     */
    private static class InstanceHolder {
        private final static WebViewPreloader instance = new WebViewPreloader();
    }

    private WebViewPreloader() {
    }

    /**
     * 拉取网页缓存配置
     */
    public void fetchCacheConfig() {
        AppExecutors.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                // subscribeOn moves the network call to the io scheduler and observeOn delivers
                // results on the main thread, where the lists below are changed.
                HttpClient.INSTANCE.getService(WzApiService.class)
                        .getWebviewConfig(HttpParamUtils.buildWebCacheParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // A response flagged as an error neither changes the stored config
                                // nor schedules a retry; only onFail retries.
                                if (!resultBean.getError()) {
                                    retryCount = 0; //次数清0
                                    //获取成功，解析数据
                                    WebCacheCfgBean cfgBean = resultBean.getJavaBean(WebCacheCfgBean.class);
                                    // A missing or empty h5 config keeps the previous lists
                                    // instead of clearing them.
                                    if (cfgBean != null && cfgBean.getH5Config() != null && !cfgBean.getH5Config().isEmpty()) {
                                        preloadUrls.clear();//清空
                                        cacheApiPaths.clear();//清空
                                        for (WebCacheCfgBean.ItemCacheCfgBean itemCacheCfgBean : cfgBean.getH5Config()) {
                                            if (!TextUtils.isEmpty(itemCacheCfgBean.getH5Url()))
                                                preloadUrls.add(itemCacheCfgBean.getH5Url());
                                            if (itemCacheCfgBean.getCacheApiPath() != null && !itemCacheCfgBean.getCacheApiPath().isEmpty()) {
                                                for (String apiPath : itemCacheCfgBean.getCacheApiPath()) {
                                                    cacheApiPaths.put(apiPath, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                scheduleRetry();
                            }
                        });
            }
        });
    }

    private void scheduleRetry() {
        // While the counter is 0 to 5 a retry is scheduled, and each one fires 10 s later and
        // bumps the counter. After 6 retries, about 60 s of waiting, it stops.
        if (retryCount >= 6) { //已经重试6次，最大1分钟
            return;
        }

        RxTimerUtils.get().timer(10 * 1000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                retryCount++;
                fetchCacheConfig();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 缓存url映射
     */
    public void putUrlMapping(String originUrl, String mappedUrl) {
        urlMapping.put(originUrl, mappedUrl);
    }

    /**
     * 原来的url与映射后的url进行转换
     */
    public String resolveUrl(String originUrl) {
        return urlMapping.get(originUrl);
    }

    /**
     * 构建webview
     */
    private CustomWebView createWebView() {
        // The MutableContextWrapper lets a pooled view be built on the application context and
        // later rebound to a caller's context without building a new view.
        CustomWebView v = new CustomWebView(new MutableContextWrapper(XUtil.getContext().getApplicationContext()));
        v.setInitialScale(220); //缩放过屏幕宽度2.2倍
        WebSettings settings = v.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        // These override several CustomWebView defaults: wide viewport, zoom, multiple windows and
        // overview mode are all off for views made here.
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setSupportZoom(false);   // 不支持缩放
        settings.setBuiltInZoomControls(false);  // 不显示缩放按钮
        settings.setSupportMultipleWindows(false);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(false);// 不缩放至屏幕的大小
        settings.setBlockNetworkImage(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        return v;
    }

    /**
     * 备机，避免等待
     */
    public void warmUpPool() {
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Pushes POOL_SIZE views per call, so calling warmUpPool twice leaves ten views in
                // the stack.
                for (int i = 0; i < POOL_SIZE; i++) {
                    webViewPool.push(createWebView());
                }
                // Returning false removes the handler after one run, so the views are built once,
                // at the first idle moment of the queue.
                return false;
            }
        };
        // Looper.myQueue needs a Looper on the calling thread, and the views are created on that
        // same thread.
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    /**
     * 获取webview
     */
    public CustomWebView obtainWebView(Context mContext) {
        if (webViewPool != null && !webViewPool.isEmpty()) {
            // Binds the view to the caller's context while it is in use; recycleWebView rebinds it
            // to the application context.
            CustomWebView w = webViewPool.pop();
            ((MutableContextWrapper) w.getContext()).setBaseContext(mContext);
            return w;
        }
        //池中没有可用的对象
        CustomWebView webView = createWebView();
        ((MutableContextWrapper) webView.getContext()).setBaseContext(mContext);
        return webView;
    }

    /**
     * 回收WebView
     *
     * @param webView 需要被回收的WebView
     */
    public void recycleWebView(CustomWebView webView) {
        // Only this view is detached from its parent; its siblings stay in place.
        if (webView != null) {
            //效果提升 回收对象主动清空引用 ，便于垃圾回收
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // Drops child views and both clients, so callbacks installed by the last user are no
            // longer attached to this view.
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // Replaces the page and clears the back and forward list, leaving no previous page for
            // the next user of the view.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(webView.getContext().getApplicationContext());
        }
    }

    /**
     * 获取预加载的url，在检查配置时获得
     */
    public List<String> getPreloadUrls() {
        // Returns the live list, which a later successful config fetch clears and refills on the
        // main thread.
        return preloadUrls;
    }

    public HashMap<String, Boolean> getCacheApiPaths() {
        // Returns the live map, which a later successful config fetch clears and refills on the
        // main thread.
        return cacheApiPaths;
    }
}
