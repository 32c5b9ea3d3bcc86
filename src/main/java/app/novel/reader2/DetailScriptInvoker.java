/*
 * Runnable that calls a named JavaScript function in the detail activity's web view with one
 * string argument. The call is skipped when the holder or its web view is missing.
 */
package app.novel.reader2;

import android.os.Build;

import org.json.JSONObject;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailScriptInvoker implements Runnable {
   public final DiscoveryNovelDetailActivity activity;
   public final String functionName;
   public final String argument;

   public DetailScriptInvoker(DiscoveryNovelDetailActivity activity2, String functionName2, String argument2) {
      activity = activity2;
      functionName = functionName2;
      argument = argument2;
   }

   @Override
   public void run() {
     if (DiscoveryNovelDetailActivity.getWebViewHolder(activity) != null && DiscoveryNovelDetailActivity.getWebViewHolder(activity).getWebView() != null) {
                // String.valueOf turns a null argument into the text null, and JSONObject.quote
                // escapes and wraps it. For example, function f with argument a"b gives
                // javascript:f("a\"b");.
                String jscmd = "javascript:" + functionName + "(" + JSONObject.quote(String.valueOf(argument)) + ");";

                // API 19 and later use evaluateJavascript with no result callback, and older
                // versions pass the same command to the holder's loadUrl.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    DiscoveryNovelDetailActivity.getWebViewHolder(activity).getWebView().evaluateJavascript(jscmd, null);
                }
                else
                {
                    DiscoveryNovelDetailActivity.getWebViewHolder(activity).loadUrl(jscmd);
                }
                
            }
   }
}
