package novel.web.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

import app.novel.reader2.NovelJsBridge;

/**
 * The novel web pages' script interface ("Bdbox_android_novel") bound to one web view wrapper. It
 * forwards the page calls like NovelJsBridge and keeps what the novel pages share across instances:
 * the callback tag of the pirated-novel bridge (cachedTag), the time of the last page action
 * (lastActionTime, ms; 0 when none) and the current book's data json (currentBookData).
 */
public class NovelJsInterface extends NovelJsBridge {
    public static String cachedTag;
    public static long lastActionTime = 0L;
    public static String currentBookData;

    /** Told when the page reports its visibility; the default ignores it. */
    public interface PageVisibilityListener {
        default void onPageVisibility(String param) {
        }
    }

    private SailorWebViewWrapper webViewWrapper;
    private PageVisibilityListener pageCallback;
    private String ubcParam;
    private String tabCallback;
    private String loadScript;

    public NovelJsInterface(Context context, SailorWebViewWrapper webViewWrapper) {
        super(context, webViewWrapper == null ? null : webViewWrapper.webView);
        this.webViewWrapper = webViewWrapper;
    }

    public SailorWebViewWrapper getCurrentWebView() {
        return webViewWrapper;
    }

    /** Binds this interface to another web view (e.g. the home page's after it was rebuilt). */
    public void openHomeHelper(SailorWebViewWrapper wrapper) {
        this.webViewWrapper = wrapper;
        this.webView = wrapper == null ? null : wrapper.webView;
    }

    public void setUbcParam(String param) {
        this.ubcParam = param;
    }

    public void releaseUbcReporter() {
        this.ubcParam = null;
    }

    /** The page's callback for tab switches, registered through onTabSwitch; null when none. */
    public String getTabCallback() {
        return tabCallback;
    }

    /** The script the page asked to run once it is shown; null when none. */
    public String getLoadScript() {
        return loadScript;
    }

    public void setLoadScript(String script) {
        this.loadScript = script;
    }

    /** The page's registered script, also run in place of a full reload; null when none. */
    public String getScript() {
        return loadScript;
    }

    /** Runs js in the bound page. */
    public void postScript(String js) {
        evaluateJs(js);
    }

    /** Forgets what the current page registered, when its web view is torn down. */
    public void resetPageState() {
        tabCallback = null;
        loadScript = null;
        ubcParam = null;
        pageCallback = null;
    }

    public void setPageCallback(PageVisibilityListener callback) {
        this.pageCallback = callback;
    }

    @JavascriptInterface
    @Override
    public void onTabSwitch(String param) {
        lastActionTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(param)) {
            tabCallback = param;
        }
        super.onTabSwitch(param);
    }

    @JavascriptInterface
    @Override
    public void pageVisibility(String param) {
        super.pageVisibility(param);
        PageVisibilityListener callback = pageCallback;
        if (callback != null) {
            callback.onPageVisibility(param);
        }
    }
}
