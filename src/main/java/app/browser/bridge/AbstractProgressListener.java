/*
 * Abstract base for progress listeners: subclasses must supply onProgress, while bounds changes
 * are ignored through an empty onBounds.
 */
package app.browser.bridge;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.browser.webview.api.adapter.ProgressBase;

public abstract class AbstractProgressListener extends ProgressBase implements ButtonClickCallback {
    @Override
    public abstract void onProgress(int scrollY);

    @Override
    public void onBounds(int l, int t, int oldl, int oldt) {
    }
}
