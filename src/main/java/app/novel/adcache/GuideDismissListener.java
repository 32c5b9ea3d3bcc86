package app.novel.adcache;

import app.core.MainHandler;

public class GuideDismissListener {
    public void onClose() {
        // Requires toastCountdown, which AdAuthTipsRunnable.run sets.
        NovelAdHelper.toastCountdown.stop();
        MainHandler.getTopActivity();
    }

    public void cancelTimer() {
        NovelAdHelper.toastCountdown.stop();
    }

    public GuideDismissListener(AdAuthTipsRunnable runnable) {
    }
}
