/*
 * Adds a toolbar layer to ObnoVikPresenter: each instance builds a ToolbarController that receives
 * this object both as presenter and as menu handler, and init, pause, back, key and destroy
 * handling pass through that controller. The BrowserMenuHandler methods first ask the delegate
 * given at construction and fall back to the shared handler from ActionHandlerHolder or to fixed
 * defaults. initView copies intent extras onto the controller, builds and themes the toolbar
 * views, then runs the base setup. destroy tears down the controller, the layout listener, the web
 * view and the "light_browser" registry entries, then posts a RefreshTask to the main handler.
 */
package app.obnovik.container;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.browser.webview.host.ActionCallback;
import app.browser.webview.host.BrowserHost;
import app.browser.webview.host.BrowserMenuHandler;
import app.browser.webview.host.ToolbarHost;
import app.browser.webview.host.WebViewClientListener;
import app.bridge.sailor.delegate.ToolbarHelper;
import app.bridge.sailor.delegate.ToolbarRegistry;
import app.bridge.sailor.delegate.handler.ActionHandlerHolder;
import app.core.debug.log.DebugLog;
import app.browser.webview.action.ToolbarController;
import app.runtime.util.WebTitleBarHelper;
import app.toolbar.controller.ToolbarLayoutListener;
import app.toolbar.controller.ToolbarViews;
import app.toolbar.view.ToolbarItem;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.List;

public class ObnoVikPresenter2 extends ObnoVikPresenter implements BrowserMenuHandler {

    /**
     * Set in both constructors with this presenter in both roles; getPresenter, getActionBar and
     * getTitleBar all read through it.
     */
    public ToolbarController toolbarController;

    static {
        boolean debug = ToolbarHelper.DEBUG;
    }

    public ObnoVikPresenter2(BrowserHost context, ToolbarHost container,
                          WebViewClientListener listener, BrowserMenuHandler menuHandler) {

        super(context, container, listener);
        // The delegate may be null; every BrowserMenuHandler method below checks for null before
        // using it.
        this.delegate = menuHandler;
        toolbarController = new ToolbarController(this, this);
    }

    public ObnoVikPresenter2(BrowserHost context, ToolbarHost container,
                          WebViewClientListener listener, BrowserMenuHandler menuHandler,
                          Object extra) {

        super(context, container, listener);
        this.delegate = menuHandler;
        toolbarController = new ToolbarController(this, this);
    }

    /**
     * Static accessor for a presenter's controller; a null presenter throws NullPointerException.
     */
    public static ToolbarController getPresenter(ObnoVikPresenter2 presenter) {
        return presenter.toolbarController;
    }

    /**
     * The controller is told first, and the window decor flags change only outside full screen.
     * With light true the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit is cleared by and-ing with its
     * complement; with false it is set by or-ing. All other visibility bits stay as they were.
     */
    public void setLightStatusBar(boolean light) {
        toolbarController.applyLightStatusBar(light);
        if (!isFullScreen()) {
            View decor = listContainer.getActivity().getWindow().getDecorView();
            if (light) {
                decor.setSystemUiVisibility(
                        decor.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            } else {
                decor.setSystemUiVisibility(
                        decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void initView() {
        ToolbarController controller = toolbarController;
        Intent intent = controller.getHostIntent();
        if (intent != null) {
            // The switches and showtitlebar extras are copied onto the controller first, so they
            // are already in place when the helper calls below run.
            controller.switches = intent.getStringExtra("switches");
            controller.showTitleBar = intent.getStringExtra("showtitlebar");
        }
        WebTitleBarHelper.prepareToolbar(controller);
        ToolbarViews.initViews(controller);
        // The listener is created here and registered on the toolbar view's tree observer, which
        // only works once initViews has built that view.
        ToolbarViews.setLayoutListener(controller, new ToolbarLayoutListener(controller));
        if (ToolbarViews.getToolbarView(controller) != null
                && ToolbarViews.getToolbarView(controller).getViewTreeObserver() != null) {
            ToolbarViews.getToolbarView(controller).getViewTreeObserver()
                    .addOnGlobalLayoutListener(ToolbarViews.getLayoutListener(controller));
        } else {
            ToolbarViews.getToolbarView(controller).getViewTreeObserver();
        }
        WebTitleBarHelper.applyIntent(controller, controller.getHostIntent());
        // The activity title, when non-empty, is set on the title bar after applyIntent has run.
        if (controller.getActivity() != null && !TextUtils.isEmpty(controller.getActivity().getTitle())) {
            WebTitleBarHelper.getTitleBar(controller).setTitle(controller.getActivity().getTitle().toString());
        }
        if (ToolbarViews.getToolbarView(controller) != null) {
            ToolbarViews.getToolbarView(controller).applyTheme();
        }
        // The shared action handler receives the toolbar view and host intent after the theme is
        // applied; the base initView runs only after all toolbar setup.
        ActionHandlerHolder.getActionHandler()
                .handleIntent(ToolbarViews.getToolbarView(controller), controller.getHostIntent());
        super.initView();
    }

    public void handleEvent(ActionCallback action) {
        action.onActionSelected();
    }

    @Override
    public void attachView(View root) {
        // The base class attaches the view returned by the controller's findView, not root itself.
        super.attachView(toolbarController.findView(root));
    }

    public BdActionBar getActionBar() {
        return toolbarController.getActionBar();
    }

    /**
     * With no ObnoVik view the event counts as not consumed; otherwise the params'
     * dispatchTouchEvent result is returned.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (hasObnoVik()) {
            return (obnoVikView.getParams().dispatchTouchEvent(event));
        }
        return false;
    }

    @Override
    public void pause() {
        // The toolbar is refreshed before the listener's onPause is called.
        toolbarController.refreshToolbar();
        if (containerListener != null) {
            containerListener.onPause();
        }
    }

    @Override
    public boolean handleBackPress() {
        // The soft keyboard is hidden first. With an ObnoVik view, success is true if its params
        // are ready or checkBack() is true, and || skips checkBack when the params are ready;
        // without the view only checkBack decides.
        WebTitleBarHelper.hideSoftInput(ToolbarHelper.getContext(), getWindow().getDecorView().getWindowToken());
        boolean success = false;
        if (hasObnoVik()) {
            if (obnoVikView.getParams().isReady() || checkBack()) {
                success = true;
            }
        } else {
            if (checkBack()) {
                success = true;
            }
        }

        // Apart from the result, if the ObnoVik web view exists, is not destroyed and can go back,
        // the controller's onDestroy is called; the returned value does not depend on this.
        BdSailorWebView webView = null;
        if (hasObnoVik()) {
            webView = obnoVikView.getParams().getWebView();
        }
        boolean canGoback = false;
        if (webView != null && !webView.isDestroyed() && webView.canGoBack()) {
            canGoback = true;
        }
        if (canGoback) {
            toolbarController.onDestroy();
        }
        return success;
    }

    public void destroy() {
        toolbarController.release();
        // The layout listener is removed only when the container, its observer and the listener
        // are all non-null.
        if (containerLayout != null
                && containerLayout.getViewTreeObserver() != null
                && layoutListener != null) {
            containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (containerListener != null) {
            containerListener.onLoadingStarted();
        }
        if (obnoVikView != null) {
            // The view is detached from its parent before release, so it has left the hierarchy
            // when released.
            if (obnoVikView.getParent() instanceof ViewGroup) {
                ((ViewGroup) obnoVikView.getParent()).removeView(obnoVikView);
            }
            // On API 19 and above release is immediate and an exception is only logged in debug
            // builds. In both branches obnoVikView is nulled at once, so the delayed task works
            // from the reference it was handed.
            boolean snowWebView = Build.VERSION.SDK_INT >= 19;
            if (!snowWebView) {
                // Before API 19 the web view is released after a delay
                new Handler().postDelayed(new WebViewReleaseTask(this, obnoVikView), 1500);
            } else {
                try {
                    obnoVikView.release();
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e("BaseContainerPresenter", "releaseWebView - exception");
                        e.printStackTrace();
                    }
                }
            }
            obnoVikView = null;
        }
        // Empties the collection stored under "light_browser"; the map entry itself remains.
        if (ToolbarRegistry.listenersByKey != null && ToolbarRegistry.listenersByKey.get("light_browser") != null) {
            if (ToolbarHelper.DEBUG) {
                DebugLog.debug("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }
            ToolbarRegistry.listenersByKey.get("light_browser").clear();
        }
        // Posted as the last step, so the refresh runs on a later pass of the main loop rather
        // than inside destroy.
        WebTitleBarHelper.getMainHandler().post(new RefreshTask(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up is forwarded to the controller's onKeyDown; a true result consumes the event,
        // otherwise false lets it propagate.
        if (toolbarController.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void loadPage() {
        // The page URL is loaded only when there is no pending task or it is not fullscreen, and
        // only if an ObnoVik view is present.
        if (pendingTask == null || !pendingTask.isFullscreen()) {
            if (hasObnoVik()) {
                obnoVikView.loadUrl(pageUrl);
            }
        }
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        Object errorCode = webView.getTag(R.id.webcontent_error_code);
        if (errorCode != null) {
            ((Integer) errorCode).intValue();
        }
        // The refresh is only posted here, so the listener's onPageFinished runs first within this
        // call and the refresh afterwards.
        WebTitleBarHelper.getMainHandler().post(new RefreshTask(this));
        if (containerListener != null) {
            containerListener.onPageFinished(webView, url);
        }
    }

    public BrowserMenuHandler delegate;
    @Override
    public boolean onItemClick(View from, ToolbarItem item) {
        // The delegate gets first chance; if it is null or returns false, the shared action
        // handler decides.
        if (delegate != null && delegate.onItemClick(from, item)) {
            return true;
        }
        return ActionHandlerHolder.getActionHandler().interceptClick(this, from, item);
    }

    @Override
    public List<ToolbarItem> getTabs() {
        // A non-null list from the delegate wins; otherwise the shared handler's menu items are
        // returned.
        if (delegate != null && delegate.getTabs() != null) {
            return delegate.getTabs();
        }
        return ActionHandlerHolder.getActionHandler().getMenuItems(this);
    }

    @Override
    public boolean canGoBack() {
        // Returns true in every case; when the delegate does not answer true, handleBackPress runs
        // before returning.
        if (delegate != null && delegate.canGoBack()) {
            return true;
        }
        handleBackPress();
        return true;
    }

    @Override
    public boolean canGoForward() {
        // Follows canGoBack: true in every case, with handleBackPress run when the delegate does
        // not answer true.
        if (delegate != null && delegate.canGoForward()) {
            return true;
        }
        handleBackPress();
        return true;
    }

    @Override
    public String getUrl() {
        // A null or empty delegate URL falls back to the fixed key "light_h5".
        if (delegate != null && !TextUtils.isEmpty(delegate.getUrl())) {
            return delegate.getUrl();
        }
        return "light_h5";
    }

    @Override
    public void reload() {
        // With no delegate, reload does nothing.
        if (delegate != null) {
            delegate.reload();
        }
    }

    @Override
    public HashMap<String, String> createHeaders(ToolbarItem item) {
        // Never returns null: without delegate headers a new empty map is returned.
        if (delegate != null && delegate.createHeaders(item) != null) {
            return delegate.createHeaders(item);
        }
        return new HashMap<>();
    }

    @Override
    public boolean isActive() {
        if (delegate != null && delegate.isActive()) {
            return true;
        }
        return true;
    }

    /** 标题栏（工具栏的 BdActionBar）：网页标题显示在这里。 */
    public BdActionBar getTitleBar() {
        // Same object as getActionBar, taken from the controller.
        return getActionBar();
    }
}
