/*
 * Ad-source button-click callback with no body, built from a share-menu activity.
 */
package app.novel.reader;

import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;

public class ShareMenuCallback implements AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback {
    public ShareMenuCallback(ReaderPluginInvokeShareMenuActivity activity) {
    }
}
