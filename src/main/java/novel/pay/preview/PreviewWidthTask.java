package novel.pay.preview;

/**
 * Sets cell1TagText's minimum width to cell1SelfRight's width, which is zero until that view has
 * been laid out.
 */
public class PreviewWidthTask implements Runnable {
    public final NovelPayPreviewView host;

    public PreviewWidthTask(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        NovelPayPreviewView.getCell1TagText(host).setMinimumWidth(NovelPayPreviewView.getCell1SelfRight(host).getWidth());
    }
}
