/*
 * Runnable run when the countdown ends. It refreshes the manager's preview view, hides its
 * buy-more views and then refreshes the countdown text, in that order.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class TimerFinishTask implements Runnable {

    public final PayPreviewCountDownTimer timer;

    public TimerFinishTask(PayPreviewCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        PayPreviewManager.refreshPreviewView(this.timer.manager);
        PayPreviewManager.hideBuyMoreViews(this.timer.manager);
        PayPreviewManager.refreshCountdownText(this.timer.manager);
    }
}
