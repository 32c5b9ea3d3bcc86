package novel.pay.preview;

import android.view.View;

/**
 * Copies the header's width into the top divider's minimum width.
 */
public class PopupTopMinWidthTask implements Runnable {
    public final NovelPayPreviewView host;

    public PopupTopMinWidthTask(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Before layout getWidth() returns 0, so run this after the header is measured or the
        // minimum is 0.
        View tm = NovelPayPreviewView.getTopDividerView(host);
        int width = NovelPayPreviewView.getHeaderView(host).getWidth();
        tm.setMinimumWidth(width);
    }
}
