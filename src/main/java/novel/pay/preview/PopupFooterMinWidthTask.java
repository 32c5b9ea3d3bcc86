package novel.pay.preview;

import android.view.View;

/**
 * Copies the footer content view's width into the footer view's minimum width.
 */
public class PopupFooterMinWidthTask implements Runnable {
    public final NovelPayPreviewView host;

    public PopupFooterMinWidthTask(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Before layout getWidth() returns 0, so run this after the footer content is measured or
        // the minimum is 0.
        View mb = NovelPayPreviewView.getFooterView(host);
        int width = NovelPayPreviewView.getFooterContentView(host).getWidth();
        mb.setMinimumWidth(width);
    }
}
