/*
 * Receives scheme URLs from page script through dispatch, which returns at once and defers the
 * work to the main thread through DispatchRunnable. doSchemeDispatch then accepts only strings
 * that start with the sailor scheme prefix. It builds a SchemeRequest tagged "inside" and hands it
 * to the inherited dispatcher along with the inherited callback.
 */
package app.browser.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.browser.core.JsQueryCallback;
import app.novel.net.core.NestedDispatcher;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;
import app.browser.core.scheme.util.SchemeUtils;
import app.core.SdkRuntime;

import java.util.HashMap;

/**
 * 扩展原生与 JS 之间调用流程
 */
public class SearchBoxJsBridge extends BaseJsBridge implements JsQueryCallback {

    public SearchBoxJsBridge(Context context,
                             NestedDispatcher dispatcher,
                             UbcReporter reporter) {
        super(context,dispatcher, reporter);
    }
    /**
     * Returns false for empty or non-sailor schemes. Otherwise it returns the dispatcher's result.
     */
    public final boolean doSchemeDispatch(String injectorKey,final String scheme) {
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith(SchemeRequest.SAILOR_SCHEME)) {
            SchemeRequest req = new SchemeRequest(Uri.parse(scheme), "inside");

            // The request's injectorKey comes from the bridge's own injector, while the
            // injectorKey argument is stored as jsName.
            req.injectorKey = jsInjector.getInjectorKey();
            req.jsName =injectorKey;

            if (DEBUG) {
                Log.d("SearchBoxJsBridge", "doSchemeDispatch scheme: " + scheme + " mCallbackHandler: " + callback);
            }

            // browser/open 请求附加 isBee 标记
            String[] paths = SchemeUtils.splitPath(req.uri);
            // For example, a URI whose path splits into exactly "browser" and "open" gets isBee=1.
            // A params map is created first if the request has none.
            if (paths != null && paths.length == 2
                    && "browser".equals(paths[0])
                    && "open".equals(paths[1])) {
                if (req.params == null) {
                    req.params = new HashMap<>();
                }
                req.params.put("isBee", "1");
            }

            return dispatcher.dispatch(getContext(), req, callback);
        }
        return false;
    }

    /**
     * Static entry point used by DispatchRunnable to reach the instance dispatch.
     */
    public static boolean dispatchScheme(SearchBoxJsBridge bridge, String injectorKey,String scheme) {
        return bridge.doSchemeDispatch(injectorKey,scheme);
    }

    /**
     * The true result only confirms that the work was posted. Page script never sees whether the
     * dispatch succeeded.
     */
    @JavascriptInterface
    public boolean dispatch(final String scheme) {

        SdkRuntime.post(new DispatchRunnable(this,scheme));

        return true;
    }
}
