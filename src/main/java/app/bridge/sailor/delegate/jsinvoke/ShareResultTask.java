/*
 * Runnable that runs a share-result script in the bridge's web view: it ensures a javascript:
 * prefix, logs the script when DEBUG is set, and loads it unless the view's ERbZOsāERbZOsޡā()
 * returns true.
 */
package app.bridge.sailor.delegate.jsinvoke;

import app.common.util.text.ChapterSourceStrings;

public class ShareResultTask implements Runnable {
    public final UtilsJsBridge listContainer;
    public final String url;

    public ShareResultTask(UtilsJsBridge listContainer, String url) {
        this.listContainer = listContainer;
        this.url = url;
    }

    @Override
    public void run() {
        String finalUrl = this.url;
        // A url such as cb(1) gets the prefix added through ChapterSourceStrings.concat, while
        // javascript:cb(1) is used unchanged; a null url throws here.
        if (!finalUrl.startsWith("javascript:")) {
            finalUrl = ChapterSourceStrings.concat("javascript:", finalUrl);
        }
        if (UtilsJsBridge.DEBUG) {
            ChapterSourceStrings.debugLog("share result:", finalUrl, "UtilsJS");
        }
        if (!UtilsJsBridge.getWebView(this.listContainer).ERbZOsāERbZOsޡā()) {
            UtilsJsBridge.getWebView(this.listContainer).loadUrl(finalUrl);
        }
    }
}
