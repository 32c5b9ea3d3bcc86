/*
 * Sets cell0TagText's minimum width to cell0SelfRight's width, which is zero until that view has
 * been laid out.
 */
package novel.pay.preview;

public class MinWidthUpdater implements Runnable {
    public final NovelPayPreviewView host;

    public MinWidthUpdater(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        NovelPayPreviewView.cell0TagText(host).setMinimumWidth(NovelPayPreviewView.cell0SelfRight(host).getWidth());
    }
}
