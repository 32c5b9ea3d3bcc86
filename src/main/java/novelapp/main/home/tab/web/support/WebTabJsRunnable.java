package novelapp.main.home.tab.web.support;

import android.util.Log;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * Runs a script the tab's page asked for (for example on "show") in the tab's web view, once the
 * delay set by runJsDelayed has passed. A tab whose web view is gone by then runs nothing.
 */
public class WebTabJsRunnable implements Runnable {
    public final NovelWebTab tab;
    public final String script;
    public final String taskId;

    public WebTabJsRunnable(NovelWebTab tab, String script, String taskId) {
        this.tab = tab;
        this.script = script;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        if (tab.webViewWrapper == null || tab.webViewWrapper.getSailorWebView() == null) {
            return;
        }
        if (NovelWebTab.DEBUG) {
            Log.d("NovelWebTab", "run js for " + taskId);
        }
        tab.webViewWrapper.loadUrl("javascript:" + script);
    }
}
