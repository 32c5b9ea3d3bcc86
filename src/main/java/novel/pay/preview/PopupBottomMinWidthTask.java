package novel.pay.preview;

import android.view.View;

/**
 * Copies the bottom content view's width into the bottom view's minimum width.
 */
public class PopupBottomMinWidthTask implements Runnable {
    public final NovelPayPreviewView host;

    public PopupBottomMinWidthTask(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Before layout getWidth() returns 0, so run this after the bottom content is measured or
        // the minimum is 0.
        View va = NovelPayPreviewView.getBottomView(host);
        int width = NovelPayPreviewView.getBottomContentView(host).getWidth();
        va.setMinimumWidth(width);
    }
}
