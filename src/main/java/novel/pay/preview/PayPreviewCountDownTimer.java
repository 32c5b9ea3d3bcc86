package novel.pay.preview;

import android.os.CountDownTimer;

import app.novel.shelf.NovelShelfUtils;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewCountDownTimer extends CountDownTimer {

    public final PayPreviewManager manager;

    /**
     * j is the total countdown and j2 the tick interval, both in milliseconds.
     */
    public PayPreviewCountDownTimer(final PayPreviewManager payPreviewManager, long j, long j2) {
        super(j, j2);
        this.manager = payPreviewManager;
    }

    @Override
    public void onFinish() {
        NovelShelfUtils.runOnUiThread(new TimerFinishTask(this));
    }

    @Override
    public void onTick(long j) {
        // The remaining time is ignored. Each tick just posts a preview refresh to the UI thread.
        NovelShelfUtils.runOnUiThread(new PreviewRefreshTask(this));
    }
}
