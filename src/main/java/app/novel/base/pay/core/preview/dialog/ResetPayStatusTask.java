package app.novel.base.pay.core.preview.dialog;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Runs on the main thread after a chapter's pay state was reset: the loading view goes away, the
 * pay button takes clicks again and the preview is shown afresh for the current chapter.
 */
public class ResetPayStatusTask implements Runnable {
    public final PayPreviewManager manager;

    public ResetPayStatusTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PayPreviewManager.getLoadingView(manager) != null) {
            PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        }
        if (PayPreviewManager.getPayButton(manager) != null) {
            PayPreviewManager.getPayButton(manager).setClickable(true);
        }
        PayPreviewManager.refreshPreviewView(manager);
    }
}
