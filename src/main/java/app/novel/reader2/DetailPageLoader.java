/*
 * Runnable that builds a script with NovelUtils.buildJsResult from the url and plain flag, then
 * runs it in the detail activity's web view. It reaches that activity through the outer layout
 * listener, and does nothing while the activity has no web view holder.
 */
package app.novel.reader2;

import android.os.Build;

import app.novel.reader.util.NovelUtils;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailPageLoader implements Runnable {

   public final DiscoveryNovelDetailActivity.MyGlobalLayoutListener outer;

   public final String url;
   public final boolean isForPlain;

   public DetailPageLoader(DiscoveryNovelDetailActivity.MyGlobalLayoutListener discoverynoveldetailactivity$2, String s, boolean flag) {
      this.outer = discoverynoveldetailactivity$2;
      this.url = s;
      this.isForPlain = flag;
   }

   @Override
   public void run() {
     if (DiscoveryNovelDetailActivity.getWebViewHolder(this.outer.activity) != null) {
        String jscode = NovelUtils.buildJsResult(url, isForPlain);
        // On API 19 (KitKat) and later the script goes to the web view's evaluateJavascript, and
        // on older versions the holder's loadUrl receives it instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DiscoveryNovelDetailActivity.getWebViewHolder(this.outer.activity).getWebView().evaluateJavascript(jscode, null);
        }
        else
        {
          DiscoveryNovelDetailActivity.getWebViewHolder(this.outer.activity).loadUrl(jscode);
        }
        
     }
   }
}
