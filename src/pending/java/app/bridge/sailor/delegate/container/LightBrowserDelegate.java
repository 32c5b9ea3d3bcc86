/*
 * Hosts a light browser page inside the host activity. initView inflates the layout, resolves the
 * start URL from the launching intent, applies the orientation and fullscreen extras, then builds
 * or reuses the view container. It next wires the web view's clients, scheme dispatcher and
 * delegate holder, and finally calls the subclass's loadPage. Most page and lifecycle callbacks
 * are forwarded to the listener in `context`, and do nothing or return a default when it is null.
 * Subclasses supply handleBackPress, loadPage and onPageFinished, and handleNewIntent re-resolves
 * the URL and reloads.
 */
package app.bridge.sailor.delegate.container;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.example.novelaarmerge.R;

import java.util.regex.Pattern;

import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.pvqF7u120pvqF7ua28u120.BaseCallback;
import app.core.hybrid.bridge.HostKeyUtils;
import app.bridge.sailor.delegate.ToolbarHelper;
import app.bridge.sailor.delegate.ToolbarRegistry;
import app.browser.webview.host.AbstractBrowserDelegate;
import app.browser.webview.host.BrowserHost;
import app.browser.webview.host.ToolbarHost;
import app.browser.webview.host.WebViewClientListener;
import app.bridge.sailor.delegate.handler.DelegateHolder;
import app.bridge.sailor.delegate.lightapp.LightAppUrlParser;
import app.bridge.sailor.delegate.request.LightAppRequest;
import app.bridge.sailor.delegate.request.ResultReceiver;
import app.novel.net.core.ResultCode;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import android.util.Patterns;
import app.common.util.text.ChapterSourceStrings;
import app.config.flag.AppHolder;
import app.net.callback.NovelActivityUtils;
import app.swipeback.ui.SwipeBackActivity;
import app.webkit.init.BlinkInitHelper;
import app.core.SdkRuntime;

public abstract class LightBrowserDelegate extends AbstractBrowserDelegate implements LightAppRequest, ResultReceiver, WebViewClientListener {

    /**
     * Read once from ToolbarHelper.enabled when the class loads. It gates the debug logging in
     * initView and evaluateScript.
     */
    public static final boolean debugEnabled = ToolbarHelper.enabled;

    /**
     * Receives the forwarded callbacks. When it is null, forwarding methods do nothing,
     * canHandleBack returns true, shouldOverrideUrl returns false and shouldInterceptRequest
     * returns null.
     */
    public WebViewClientListener context;
    /**
     * Either created in initView or injected through setObnoVikView. handleNewIntent, onResumeHook
     * and onBrowserDismissed use it without the isBrowserViewReady check, so they require it to be
     * set.
     */
    public LightBrowserView priceContainer;

    /**
     * Holds the result of getUrlFromIntent, which is an empty string when the intent carries no
     * acceptable web URL. handleNewIntent replaces it only with a non-empty URL.
     */
    public String startUrl;

    /**
     * May be null. When set, it supplies the optional container, the page name and the fallback
     * for deciding whether to append parameters to the URL.
     */
    public ToolbarHost lastRiskConditionKeysKey;
    /**
     * Root frame found by the id rootview in attachContentView. The browser container is added to
     * it at full size.
     */
    public FrameLayout riskAdDayShowNumKey;

    /**
     * Created and registered only when swipe-back is active and the root frame was found.
     */
    public ViewTreeObserver.OnGlobalLayoutListener riskFileNameKey;

    public String orientationFlag;

    /**
     * super keeps the BrowserHost. The toolbar host and the listener may each be null; every use
     * checks for that.
     */
    public LightBrowserDelegate(BrowserHost hostClient, ToolbarHost delegate,
                           WebViewClientListener clientListener) {
        super(hostClient);
        lastRiskConditionKeysKey = delegate;
        context = clientListener;
    }

    public void initView() {
        // Inflated with no parent, so nothing is attached until attachContentView runs.
        View rootView = getWindow().getLayoutInflater().inflate(R.layout.light_browser_activity, null);

        attachContentView(rootView);

        startUrl = getUrlFromIntent(host.getIntent());

        Intent intent = host.getIntent();
        // "0" requests an unspecified orientation, "1" portrait and "2" landscape. Any other
        // non-empty value changes nothing. The orientation is only requested when it differs from
        // the current one.
        final String forbidautorotate = intent.getStringExtra("forbidautorotate");
        if (!TextUtils.isEmpty(forbidautorotate)) {
            // The convert happens only on API 26 (Android 8.0), which rejects fixed-orientation
            // requests from translucent activities. It runs before the switch below can request
            // one.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && (host.getActivity() instanceof SwipeBackActivity)) {
                ((SwipeBackActivity) host.getActivity()).convertFromTranslucent();
            }
            switch (forbidautorotate) {
                case "0":
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    break;
                case "1":
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case "2":
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                default:
                    break;
            }
        }
        // Does nothing unless the layoutfullscreen extra is "1".
        applyFullscreenLayout(intent);

        if (isSwipeEnabled() && riskAdDayShowNumKey != null) {
            riskFileNameKey = new KeyboardHeightListener(this);
            riskAdDayShowNumKey.getViewTreeObserver().addOnGlobalLayoutListener(riskFileNameKey);
        }

        // The web engine is initialized before any LightBrowserView is constructed below.
        BlinkInitHelper.getInstance(ToolbarHelper.getContext()).initBWebkit();
        // Assumes the runtime object is a ContainerPresenter2Impl; any other subclass makes this
        // cast throw ClassCastException.
        ContainerPresenter2Impl presenterDelegate = (ContainerPresenter2Impl) this;
        ViewGroup viewContainer;
        // When the toolbar host supplies no container, a vertical LinearLayout is built with the
        // browser view at weight 1. Otherwise the host's container is used as-is and no
        // LightBrowserView is created here, so the browser wiring below runs only if
        // setObnoVikView was called beforehand.
        if (presenterDelegate.lastRiskConditionKeysKey == null || presenterDelegate.lastRiskConditionKeysKey.getContainer() == null) {
            presenterDelegate.priceContainer = new LightBrowserView(presenterDelegate.host.getActivity(), presenterDelegate, 2);

            viewContainer = new LinearLayout(presenterDelegate.host.getActivity());
            ((LinearLayout) viewContainer).setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // With weight 1 the browser view takes all vertical space the LinearLayout's other
            // children leave.
            layoutParams.weight = 1;

            ((LinearLayout) viewContainer).addView(presenterDelegate.priceContainer, layoutParams);
        } else {
            viewContainer = presenterDelegate.lastRiskConditionKeysKey.getContainer();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The chosen container fills the root frame.
        riskAdDayShowNumKey.addView(viewContainer, params);

        // All web-view wiring is skipped unless the view, its light web view and its core web view
        // all exist.
        if (isBrowserViewReady()) {
            // These three calls hand the view a WebViewClientImpl, a WebChromeClientImpl and this
            // delegate itself.
            priceContainer.RY6GułRY6Gu෫ł(new WebViewClientImpl(this, null));
            priceContainer.vjWW0ŁvjWW0ఴŁ(new WebChromeClientImpl(this, null));
            priceContainer.UZNvbwŐUZNvbwŖŐ(this);
            // The state view is hidden only when hide_state_view is exactly "true"; a missing or
            // any other value shows it.
            priceContainer.setShowStateView("true".equals(host.getIntent().getStringExtra("hide_state_view")) ? false : true);
            priceContainer.setSource(host.getIntent().getStringExtra("source"));

            // Without a toolbar host or a non-empty page name, "ObnoVikActivity" is used.
            priceContainer.getLightWebView().setPageName((presenterDelegate.lastRiskConditionKeysKey != null && !TextUtils.isEmpty(presenterDelegate.lastRiskConditionKeysKey.getPageName())) ? presenterDelegate.lastRiskConditionKeysKey.getPageName() : "ObnoVikActivity");
            // Uses the same default as canHandleBack(): true when no listener is set.
            priceContainer.getLightWebView().setCanHandleBack(context != null ? context.canHandleBack() : true);
            priceContainer.getLightWebView().AbpDIŒAbpDIіŒ(true);
            // File access is turned off on the core web view's settings.
            priceContainer.getLightWebView().getCoreWebView().getSettings().setAllowFileAccess(false);

            priceContainer.getLightWebView().nmdnmįnmdnmˤį(this);
            priceContainer.getLightWebView().XWGUKīXWGUKມī(new AdStateFactory(this));

            LightBrowserView obnoVikView = this.priceContainer;
            // The SDK object may be null; attach runs only when it exists, but attachView always
            // runs.
            Object sdkObj = presenterDelegate.priceContainer.getLightWebView().sXgrUĉsXgrUࡧĉ();
            if (sdkObj != null) {
                DelegateHolder.getDelegate().attach(sdkObj, presenterDelegate);
            }
            DelegateHolder.getDelegate().attachView(obnoVikView);

            // The callback is keyed by the host key for "obnoVik" and is registered as the handler
            // for the "datachannel" scheme.
            BaseCallback permissionCallback = new BaseCallback(new DataChannelHandler(presenterDelegate), HostKeyUtils.getHostKey("obnoVik", presenterDelegate));
            if (!presenterDelegate.isBrowserViewReady()) {
                if (debugEnabled) {
                    Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher mObnoVikView is null.");
                }
            } else {
                presenterDelegate.priceContainer.getSchemeDispatcher().addDispatcher("datachannel", permissionCallback);
            }

            // Receives the activity, the core web view and the current launch intent.
            DelegateHolder.getDelegate().setup(presenterDelegate.host.getActivity(), presenterDelegate.priceContainer.getLightWebView().getCoreWebView(), presenterDelegate.host.getIntent());
            if (presenterDelegate.isBrowserViewReady()) {
                // The same SDK object gets a PresenterOwner wrapping this delegate, again only
                // when it is non-null.
                Object sdkObj2 = presenterDelegate.priceContainer.getLightWebView().sXgrUĉsXgrUࡧĉ();
                if (sdkObj2 != null) {
                    DelegateHolder.getDelegate().registerOwner(sdkObj2, new PresenterOwner(presenterDelegate));
                }
            }
        }

        // Runs whether or not the browser wiring above happened.
        presenterDelegate.viewHelper.onViewReady();

        // The page loads only after the container and clients are in place; tracking and listener
        // registration follow.
        loadPage();
        ToolbarHelper.getTracker().trackPageCreated();

        ToolbarRegistry.registerListeners("light_browser");
        Intent intent2 = host.getIntent();
        ToolbarHelper.getTracker().handleIntent(this.host.getActivity(), intent2);
    }

    /**
     * The new intent replaces the activity's intent, so later host.getIntent() reads see its
     * extras. History is cleared even when the new intent has no usable URL, in which case the
     * current page stays loaded.
     */
    public void handleNewIntent(Intent intent) {
        ToolbarHelper.getTracker().handleIntent(host.getActivity(), intent);
        host.getActivity().setIntent(intent);
        priceContainer.getLightWebView().getCoreWebView().clearHistory();
        String url = getUrlFromIntent(intent);
        if (!TextUtils.isEmpty(url)) {
            startUrl = url;
            loadPage();
        }
    }

    public final void setScreenOrientation(int orientation) {
        host.getActivity().setRequestedOrientation(orientation);
    }

    /**
     * The content view is set only when the host reports it is not open. The root frame is looked
     * up in the inflated view either way.
     */
    public void attachContentView(View rootView) {
        if (host == null || !host.isOpen()) {
            host.getActivity().setContentView(rootView);
        }

        riskAdDayShowNumKey = rootView.findViewById(R.id.rootview);
    }

    /**
     * True only for a SwipeBackActivity whose swipe is currently active.
     */
    public final boolean isSwipeEnabled() {
        return host.getActivity() instanceof SwipeBackActivity && ((SwipeBackActivity) host.getActivity()).isSwipeActive();
    }

    public final int getOrientation() {
        return host.getActivity().getRequestedOrientation();
    }

    public boolean hasOtherAppBackUrl() {
        return host.getIntent().getExtras() != null && !TextUtils.isEmpty(host.getIntent().getExtras().getString("other_app_back_url"));
    }

    /**
     * Returns true whenever a non-empty back URL extra is present, even if the ResultCode check
     * rejects the URI and nothing is opened. The extra is then removed, so a second call returns
     * false.
     */
    public final boolean handleOtherAppBackUrl() {
        if (host.getIntent().getExtras() != null) {
            if (hasOtherAppBackUrl()) {
                String backUrl = host.getIntent().getExtras().getString("other_app_back_url");
                if (!TextUtils.isEmpty(backUrl) && ResultCode.SchemeResults.isUriScheme(Uri.parse(backUrl))) {
                    NovelActivityUtils.openUri(host.getActivity(), Uri.parse(backUrl), null);
                }
                host.getIntent().removeExtra("other_app_back_url");
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the "url" extra, falling back to "bdsb_light_start_url". Only the part before the
     * first "?" is validated. A valid URL may then get appended parameters and the `sub`
     * parameter; any missing or invalid URL yields "".
     */
    public final String getUrlFromIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("bdsb_light_start_url");
        }
        if (!TextUtils.isEmpty(url)) {
            String tmpUrl = url;
            if (!TextUtils.isEmpty(tmpUrl)) {
                int queryPos = tmpUrl.indexOf("?");
                // For "host/path?x=1" only "host/path" is matched. A "?" at index 0 leaves the
                // string whole.
                if (queryPos > 0) {
                    tmpUrl = tmpUrl.substring(0, queryPos);
                }
            }
            // only web urls (without their query) are accepted
            boolean isSysWeb = false;
            try {
                Pattern urlPattern = Patterns.WEB_URL;
                isSysWeb = urlPattern.matcher(tmpUrl).matches();
            } catch (Exception e) {
            }
            // This fallback pattern accepts only http, https or ftp URLs; if both checks fail, ""
            // is returned.
            if (!isSysWeb) {
                isSysWeb = false;
                try {
                    Pattern urlPattern = Pattern.compile("(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]");
                    isSysWeb = urlPattern.matcher(tmpUrl).matches();
                } catch (Exception em) {
                }
            }
            if (!isSysWeb) {
                return "";
            }

            final String bundleAppId = "bdsb_wallet_appid";
            String walletAppId = intent.getStringExtra(bundleAppId);
            if (TextUtils.isEmpty(walletAppId) || !TextUtils.isDigitsOnly(walletAppId)) {
                TextUtils.isEmpty(LightAppUrlParser.parseAppId(url));
            }

            // isSysWeb is reused as the append decision. An "append" extra equal to "1" wins; next
            // comes the boolean bdsb_append_param extra, then the toolbar host's isNightMode(),
            // otherwise no appending.
            if (intent.hasExtra("append")) {
                isSysWeb = TextUtils.equals(intent.getStringExtra("append"), "1");
            } else if (intent.hasExtra("bdsb_append_param")) {
                isSysWeb = intent.getBooleanExtra("bdsb_append_param", false);
            } else if (lastRiskConditionKeysKey != null) {
                isSysWeb = lastRiskConditionKeysKey.isNightMode();
            } else {
                isSysWeb = false;
            }
            if (isSysWeb) {
                // Parameters are appended to the full URL, including its original query.
                url = AppHolder.getInstance().appendParams(url);
            }

            final String sub = "baiduboxapp";
            final String value = intent.getStringExtra(sub);
            // Added whenever the extra exists, even if it is an empty string.
            if (value != null) {
                url = SdkRuntime.addParam(url, sub, value);
            }

            return url;
        } else {
            return "";
        }
    }

    /**
     * Resumes the web view and hides the soft keyboard using the decor view's window token.
     */
    public void onResumeHook() {
        priceContainer.resumeWebView();
        SdkRuntime.hideSoftInput(ToolbarHelper.getContext(), getWindow().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(orientationFlag)) {
            "-1".equals(orientationFlag);
        }
    }

    public final void applyFullscreenLayout(Intent intent) {
        if (!TextUtils.equals(intent.getStringExtra("layoutfullscreen"), "1")) {
            return;
        }
        // Needs API 23 because SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is only available from there.
        // Swipe-back is switched off, content lays out under the status bar, and that bar is made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (host.getActivity() instanceof SwipeBackActivity) {
                ((SwipeBackActivity) host.getActivity()).setSwipeActive(false);
            }
            int visibility = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (ServiceRegistry.isNightMode()) {
                // Night mode clears the light-status-bar flag so the status icons stay light on a
                // dark page; otherwise the flag makes them dark.
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(visibility);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(host.getActivity().getResources().getColor(R.color.novel_transparent, null));
        }
    }

    @Override
    public void onActionSelected() {
        // Also reached from the back key fallback and from g().
        host.closeWindow();
    }

    /**
     * True only when the view, its light web view and its core web view are all non-null.
     */
    public boolean isBrowserViewReady() {
        return priceContainer != null && priceContainer.getLightWebView() != null && priceContainer.getLightWebView().getCoreWebView() != null;
    }

    /**
     * Only stores the view. Clients and dispatchers are attached to it only if this is called
     * before initView.
     */
    public void setObnoVikView(LightBrowserView view) {
        priceContainer = view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean canHandleBack() {
        if (context != null) {
            return context.canHandleBack();
        }
        return true;
    }

    public abstract boolean handleBackPress();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBackPress()) {
                return true;
            } else {
                onActionSelected();
            }
        } else if (isBrowserViewReady() && priceContainer.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    public abstract void loadPage();

    @Override
    public void onPageStarted(BdSailorWebView webView, String url) {
        if (context != null) {
            context.onPageStarted(webView, url);
        }
    }

    @Override
    public void onTitleReceived(BdSailorWebView webView, String title) {
        if (context != null) {
            context.onTitleReceived(webView, title);
        }
    }

    @Override
    public abstract void onPageFinished(BdSailorWebView webView, String url);

    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        if (context != null) {
            context.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onProgressChanged(BdSailorWebView webView, int progress) {
        if (context != null) {
            context.onProgressChanged(webView, progress);
        }
    }

    @Override
    public void onUrlChanged(String url) {
        if (context != null) {
            context.onUrlChanged(url);
        }
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView webView, String url) {
        if (context != null) {
            return context.shouldOverrideUrl(webView, url);
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        // The listener is told about the URL change only when it actually returned a response for
        // it.
        WebResourceResponse intercept = null;
        if (context != null) {
            intercept = context.shouldInterceptRequest(webView, url);
            if (intercept != null && context != null) {
                context.onUrlChanged(url);
            }
        }
        return intercept;
    }

    @Override
    public void onPageFaviconReceived(BdSailorWebView webView, String url, Bitmap favicon) {
        if (context != null) {
            context.onPageFaviconReceived(webView, url, favicon);
        }
    }

    @Override
    public void onHistoryUpdated(BdSailorWebView webView, String url, boolean b) {
        if (context != null) {
            context.onHistoryUpdated(webView, url, b);
        }
    }

    @Override
    public void onLoadingStarted() {
        if (context != null) {
            context.onLoadingStarted();
        }
    }

    @Override
    public void onLowMemory() {
        // Frees web-view memory only when the full view chain exists.
        if (isBrowserViewReady()) {
            priceContainer.freeMemory();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isBrowserViewReady()) {
            // Passes the permission result unchanged to the browser view.
            priceContainer.bjHpjďbjHpjĶď(requestCode, permissions, grantResults);
        }
    }

    public void onBrowserReady() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    /**
     * Pauses the web view and requires priceContainer to be set.
     */
    public void onBrowserDismissed() {
        priceContainer.pauseWebView();
    }

    @Override
    public void onResume() {
        // The listener is used here as a LightBrowserView.PageCallback; with no listener this does
        // nothing.
        LightBrowserView.PageCallback viewCallback = context;
        if (viewCallback != null) {
            viewCallback.onResume();
        }
    }

    @Override
    public void onStart() {
        LightBrowserView.PageCallback viewCallback = context;
        if (viewCallback != null) {
            viewCallback.onStart();
        }
    }

    @Override
    public void onPause() {
        LightBrowserView.PageCallback viewCallback = context;
        if (viewCallback != null) {
            viewCallback.onPause();
        }
    }

    @Override
    public void g() {
        onActionSelected();
    }

    /**
     * Empty scripts, or calls made before the view is ready, are ignored. A missing "javascript:"
     * prefix is added, so "f()" becomes "javascript:f()". KitKat and later use evaluateJavascript,
     * and older versions load the script as a URL.
     */
    public void evaluateScript(String script) {
        if (!TextUtils.isEmpty(script) && isBrowserViewReady()) {
            if (!script.startsWith("javascript:")) {
                script = ChapterSourceStrings.concat("javascript:", script);
            }
            if (debugEnabled) {
                ChapterSourceStrings.debugLog("webView load is :", script, "BaseContainerPresenter");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                priceContainer.getLightWebView().getCoreWebView().evaluateJavascript(script, null);
            } else {
                priceContainer.getLightWebView().getCoreWebView().loadUrl(script, null);
            }
        }
    }
}
