/*
 * Runnable that builds a JavaScript string from key and force and runs it in the second activity's
 * web view through its presenter. It does nothing when the presenter is null.
 */
package app.novel.reader2;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.novel.reader.util.NovelUtils;

public class SecondActivityRefreshTask implements Runnable {

    public final DiscoveryNovelSecondActivity.MyGlobalLayoutListener outerListener;
    public final String key;
    public final boolean force;

    public SecondActivityRefreshTask(DiscoveryNovelSecondActivity.MyGlobalLayoutListener myGlobalLayoutListener, String key, boolean force) {
        super();
        this.key = key;
        this.force = force;
        this.outerListener = myGlobalLayoutListener;
    }

    @Override
    public void run() {
        // The presenter is fetched again for each use rather than cached from this check.
        if (DiscoveryNovelSecondActivity.getPresenter(outerListener.activity) != null) {
            String url = NovelUtils.buildJsResult(key, force);
            // From API 19 the script is run with evaluateJavascript and no result callback. Older
            // versions have no evaluateJavascript, so the string is loaded as a URL instead.
            if (Build.VERSION.SDK_INT >= 19) {
                DiscoveryNovelSecondActivity.getPresenter(outerListener.activity).getSailorWebView().evaluateJavascript(url, null);
            } else {
                DiscoveryNovelSecondActivity.getPresenter(outerListener.activity).loadUrl(url);
            }
        }
    }
}
