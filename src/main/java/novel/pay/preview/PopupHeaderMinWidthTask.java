package novel.pay.preview;

import android.view.View;

/**
 * Copies the title content view's width into the header title view's minimum width.
 */
public class PopupHeaderMinWidthTask implements Runnable {
    public final NovelPayPreviewView host;

    public PopupHeaderMinWidthTask(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Before layout getWidth() returns 0, so run this after the title content is measured or
        // the minimum is 0.
        View ts = NovelPayPreviewView.getHeaderTitleView(host);
        int width = NovelPayPreviewView.getTitleContentView(host).getWidth();
        ts.setMinimumWidth(width);
    }
}
