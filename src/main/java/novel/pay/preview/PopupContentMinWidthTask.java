package novel.pay.preview;

import android.view.View;

/**
 * Copies the body view's width into the content container's minimum width.
 */
public class PopupContentMinWidthTask implements Runnable {
    public final NovelPayPreviewView host;

    public PopupContentMinWidthTask(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Before layout getWidth() returns 0, so run this after the body is measured or the
        // minimum is 0.
        View co = NovelPayPreviewView.getContentContainer(host);
        int width = NovelPayPreviewView.getBodyView(host).getWidth();
        co.setMinimumWidth(width);
    }
}
