/*
 * Runs up to three JavaScript calls in the second-level activity's page. The url field is called
 * as a no-argument function only when useEvaluate is true, argument names a function that is
 * called with the string 'show', and functionName names a no-argument function; empty or null
 * names are skipped. On API 19 and later the calls go through the sailor web view's
 * evaluateJavascript, and before that through the holder's loadUrl. Nothing runs without a page
 * holder.
 */
package app.novel.reader2;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class JavascriptInjector implements Runnable {
    public final DiscoveryNovelSecondActivity activity;
    /**
     * This flag also gates the loadUrl path: when it is false, the url script is skipped on both
     * API branches.
     */
    public final boolean useEvaluate;
    public final String url;
    public final String functionName;
    public final String argument;
    public JavascriptInjector(DiscoveryNovelSecondActivity activity, String url, String functionName, String argument, boolean useEvaluate) {
        this.activity = activity;
        this.url = url;
        this.functionName = functionName;
        this.argument = argument;
        this.useEvaluate = useEvaluate;
    }

    @Override
    public void run() {
        String js_function_name_url = "";
        String js_show_eval = "";
        if (activity.getPageHolder(activity) != null) {
            // Focus is requested only when controller, holder and web view all exist; the script
            // calls below do not depend on this check, and the evaluateJavascript ones make their
            // own null check on the sailor web view.
            if (activity.getPageHolder(activity).getSailorWebView() != null && activity.getPageHolder(activity).getSailorWebView().webView != null) {
                WebView webView = activity.getPageHolder(activity).getSailorWebView().webView;
                if (webView != null) {
                    // 130 is View.FOCUS_DOWN
                    webView.requestFocus(130, null);
                }
            }
            // Built every time but run only when useEvaluate is set; for example, url 'f' gives
            // javascript:f();.
            String js = "javascript:" + url + "();";
            if (!TextUtils.isEmpty(functionName)){
                js_function_name_url = "javascript:" + functionName + "();";
            }
            String show_status = "show";
            if (!TextUtils.isEmpty(argument)){
                // The argument is used as a function name; for example, 'cb' gives
                // javascript:cb('show');.
                js_show_eval = "javascript:" + argument + "('" + show_status + "');";
            }
            // The scripts run in a fixed order: the url call, then the show call, then
            // functionName.
            if (Build.VERSION.SDK_INT >= 19) {
                if (activity.getPageHolder(activity).getSailorWebView() != null) {
                    if (useEvaluate) {activity.getPageHolder(activity).getSailorWebView().evaluateJavascript(js, null);}
                    if (!TextUtils.isEmpty(js_show_eval)) {activity.getPageHolder(activity).getSailorWebView().evaluateJavascript(js_show_eval, null);}
                    if (!TextUtils.isEmpty(js_function_name_url)) {activity.getPageHolder(activity).getSailorWebView().evaluateJavascript(js_function_name_url, null);}
                }
            } else {
                if (useEvaluate) {activity.getPageHolder(activity).loadUrl(js);}
                if (!TextUtils.isEmpty(js_show_eval)) {activity.getPageHolder(activity).loadUrl(js_show_eval);}
                if (!TextUtils.isEmpty(js_function_name_url)) {activity.getPageHolder(activity).loadUrl(js_function_name_url);}
            }
        }

    }
}
