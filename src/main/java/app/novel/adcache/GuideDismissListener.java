/*
 * Stops the shared toast countdown in NovelAdHelper when the tip view closes or its timer is
 * cancelled.
 */
package app.novel.adcache;

import app.core.SdkRuntime;

public class GuideDismissListener {
    public void onClose() {
        NovelAdHelper.toastCountdown.stop();
        SdkRuntime.getTopActivity();
    }

    public void cancelTimer() {
        NovelAdHelper.toastCountdown.stop();
    }

    public GuideDismissListener(AdAuthTipsRunnable runnable) {
    }
}
