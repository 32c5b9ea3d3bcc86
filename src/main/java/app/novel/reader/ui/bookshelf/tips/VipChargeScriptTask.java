/*
 * Runnable that calls a named JavaScript function in the charge view's browser. It wraps the name
 * as a javascript: URL, so "refresh" becomes "javascript:refresh();". It runs this with
 * evaluateJavascript on API 19 and later, or loads it as a URL on older versions. A null or empty
 * name, or a missing browser wrapper, makes run do nothing.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

public class VipChargeScriptTask implements Runnable {

    public final NovelVipChargeView chargeView;
    public final String script;

    @Override
    public void run() {
        if (NovelVipChargeView.getBrowserWrapper(chargeView) != null) {
            String script2 = "";
            if (!TextUtils.isEmpty(this.script)) {
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:");
                sb.append(this.script);
                sb.append("();");
                script2 = sb.toString();
            }
            if (Build.VERSION.SDK_INT >= 19) {
                if (!TextUtils.isEmpty(script2)) {
                    // The null callback discards whatever the function returns.
                    NovelVipChargeView.getBrowserWrapper(this.chargeView).getSailorWebView().evaluateJavascript(script2, null);
                }
            } else if (!TextUtils.isEmpty(script2)) {
                NovelVipChargeView.getBrowserWrapper(this.chargeView).loadUrl(script2);
            }
        }
    }

    public VipChargeScriptTask(NovelVipChargeView chargeView, String script) {
        this.chargeView = chargeView;
        this.script = script;
    }
}
