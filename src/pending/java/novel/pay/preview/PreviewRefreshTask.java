package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewRefreshTask implements Runnable {
    public final NetworkErrorCallback host;

    public PreviewRefreshTask(NetworkErrorCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Skip when the view is missing or not attached to a window, so an off-screen preview is
        // not updated.
        if (PayPreviewManager.getInflatedView(host.previewManager) == null || !PayPreviewManager.getInflatedView(host.previewManager).isAttachedToWindow()) {
            return;
        }
        PayPreviewManager.refreshPreviewView(host.previewManager);
        if (PayPreviewManager.checkCountdownFinished(host.previewManager)) {
            // The old timer is cancelled and cleared before the countdown is refreshed, so it
            // stops ticking.
            if (PayPreviewManager.getCountDownTimer(host.previewManager) != null) {
                PayPreviewManager.getCountDownTimer(host.previewManager).cancel();
                PayPreviewManager.setCountDownTimer(host.previewManager, null);
            }
            PayPreviewManager.hideBuyMoreViews(host.previewManager);
            PayPreviewManager.refreshCountdownText(host.previewManager);
        }
    }
}
