package sdkui.shared.helper.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import app.imagezoom.config.AppContext;
import app.task.ui.AppUtils2;

/**
 * JS object "android" of the task pages: open an app, copy a text, show a toast, close the page.
 */
public class JsBridge {

    public final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public boolean openApp(String packageName) {
        return AppUtils2.openApp(activity, packageName);
    }

    @JavascriptInterface
    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("obrevel", text));
            AppContext.showToast("已复制");
        }
    }

    @JavascriptInterface
    public void toast(String text) {
        AppContext.showToast(text);
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
