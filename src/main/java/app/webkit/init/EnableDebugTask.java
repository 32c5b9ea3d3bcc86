/*
 * Runnable that turns on WebView remote debugging for the whole process when run.
 */
package app.webkit.init;

import android.webkit.WebView;

public class EnableDebugTask implements Runnable {
    public EnableDebugTask(BlinkInitHelper helper) {
    }

    @Override
    public void run() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
