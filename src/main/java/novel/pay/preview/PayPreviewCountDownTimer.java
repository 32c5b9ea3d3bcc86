/*
 * Countdown for the pay preview whose callbacks post work to the UI thread. Each tick posts a
 * PreviewRefreshTask, and the finish posts a TimerFinishTask; both get this timer so they can
 * reach its manager.
 */
package novel.pay.preview;

import android.os.CountDownTimer;

import app.novel.shelf.NovelShelfUtils;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewCountDownTimer extends CountDownTimer {

    public final PayPreviewManager manager;

    /**
     * millisInFuture is the total countdown and countDownInterval the tick interval, both in milliseconds.
     */
    public PayPreviewCountDownTimer(final PayPreviewManager payPreviewManager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = payPreviewManager;
    }

    @Override
    public void onFinish() {
        NovelShelfUtils.runOnUiThread(new TimerFinishTask(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        NovelShelfUtils.runOnUiThread(new PreviewRefreshTask(this));
    }
}
