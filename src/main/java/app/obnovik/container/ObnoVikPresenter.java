package app.obnovik.container;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.sailor.delegate.container.host.PageConfig;
import app.bridge.sailor.delegate.container.host.WebClientCallback;
import app.browser.feature.comment.webview.WebViewBrowserDelegate;
import app.browser.webview.host.BrowserHost;
import app.browser.webview.host.ToolbarHost;
import app.browser.webview.host.WebViewClientListener;
import app.novel.util.ConfigValues;

/**
 * 网页容器的基础 Presenter（日志标签 BaseContainerPresenter）：在宿主页面里放一个轻浏览器
 * （{@link LightBrowserView}），按 Intent 的 bdsb_light_start_url 打开网页，网页事件经
 * {@link WebViewClientImpl}/{@link WebChromeClientImpl} 交给 webViewCallback，页面结束告诉宿主的监听；
 * 容器随键盘调整高度（{@link KeyboardHeightListener}）。
 */
public class ObnoVikPresenter extends WebViewBrowserDelegate {
    public static boolean DEBUG = ConfigValues.debugEnabled;

    /** 宿主页面。 */
    public BrowserHost listContainer;
    /** 宿主的工具栏（全屏、夜间、标题）。 */
    public ToolbarHost pendingTask;
    /** 宿主的网页监听。 */
    public WebViewClientListener containerListener;
    public LightBrowserView obnoVikView;
    /** 放网页的容器。 */
    public ViewGroup containerLayout;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ContainerConfig containerConfig;
    /** 要打开的网页地址。 */
    public String pageUrl;
    public WebClientCallback webViewCallback;
    /** 页面的设置（页面给了标题时不再用网页标题）。 */
    public PageConfig pageConfig;

    public ObnoVikPresenter(BrowserHost context, ToolbarHost container, WebViewClientListener listener) {
        super(context);
        this.listContainer = context;
        this.pendingTask = container;
        this.containerListener = listener;
        this.containerConfig = new ContainerConfig(this);
    }

    public boolean isFullScreen() {
        return pendingTask != null && pendingTask.isFullscreen();
    }

    public boolean hasObnoVik() {
        return obnoVikView != null;
    }

    /** 建网页：宿主页面里的轻浏览器，事件交给本容器；地址取自 Intent。 */
    public void initView() {
        Activity activity = listContainer.getActivity();
        obnoVikView = new LightBrowserView(activity, containerListener, 0);
        BdSailorWebView webView = obnoVikView.lightWebView.webView;
        webView.setWebViewClient(new WebViewClientImpl(this, null));
        webView.setWebChromeClient(new WebChromeClientImpl(this, null));
        Intent intent = listContainer.getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("bdsb_light_start_url");
        }
    }

    /** 把网页放进 root（root 本身是容器时放进它），并让容器跟着可见高度变。 */
    public void attachView(View root) {
        if (!(root instanceof ViewGroup) || obnoVikView == null) {
            return;
        }
        containerLayout = (ViewGroup) root;
        if (obnoVikView.getParent() instanceof ViewGroup) {
            ((ViewGroup) obnoVikView.getParent()).removeView(obnoVikView);
        }
        containerLayout.addView(obnoVikView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutListener = new KeyboardHeightListener(this);
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void loadPage() {
        if (hasObnoVik() && !TextUtils.isEmpty(pageUrl)) {
            obnoVikView.loadUrl(pageUrl);
        }
    }

    public void pause() {
        if (hasObnoVik()) {
            obnoVikView.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        if (hasObnoVik()) {
            obnoVikView.resumeWebView();
        }
    }

    /** 返回键：网页能后退就后退。 */
    public boolean handleBackPress() {
        return hasObnoVik() && obnoVikView.getParams().isReady();
    }

    /** 宿主的监听是否接过返回键。 */
    public boolean checkBack() {
        return containerListener != null && containerListener.canHandleBack();
    }

    /** 网页加载完：告诉宿主的监听。 */
    public void onPageFinished(BdSailorWebView webView, String url) {
        if (containerListener != null) {
            containerListener.onPageFinished(webView, url);
        }
    }

    /** 网页发来的消息：JSON 里有 title 时标题栏用它（不再跟网页标题）。 */
    public void handleJsMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("title")) {
                pageConfig = new PageConfig(json.optString("title"));
            }
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /** 选中工具栏的一项后：重新加载当前网页。 */
    @Override
    public void onActionSelected() {
        if (hasObnoVik()) {
            obnoVikView.lightWebView.webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return hasObnoVik() && obnoVikView.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        if (hasObnoVik()) {
            obnoVikView.freeMemory();
        }
    }
}
