/*
 * Countdown tick: refreshes the pay preview and, once the countdown is finished, cancels and
 * clears the timer, hides the buy-more views and refreshes the countdown text.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewRefreshTask implements Runnable {
    public final PayPreviewCountDownTimer host;

    public PreviewRefreshTask(PayPreviewCountDownTimer host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Ticks arriving after the view is gone or detached are ignored, so no views are touched.
        if (PayPreviewManager.getInflatedView(host.manager) == null || !PayPreviewManager.getInflatedView(host.manager).isAttachedToWindow()) {
            return;
        }
        PayPreviewManager.refreshPreviewView(host.manager);
        if (PayPreviewManager.checkCountdownFinished(host.manager)) {
            if (PayPreviewManager.getCountDownTimer(host.manager) != null) {
                PayPreviewManager.getCountDownTimer(host.manager).cancel();
                // Clearing the reference means a later finished tick skips cancelling through the
                // null check above.
                PayPreviewManager.setCountDownTimer(host.manager, null);
            }
            PayPreviewManager.hideBuyMoreViews(host.manager);
            PayPreviewManager.refreshCountdownText(host.manager);
        }
    }
}
