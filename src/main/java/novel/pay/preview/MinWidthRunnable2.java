/*
 * Widens the page container to at least the chapter footer's width; run it after layout, since
 * getWidth reports 0 before then.
 */
package novel.pay.preview;

public class MinWidthRunnable2 implements Runnable {

    public final NovelPayPreviewView host;

    public MinWidthRunnable2(NovelPayPreviewView nvPreview) {
        this.host = nvPreview;
    }

    @Override
    public void run() {
        NovelPayPreviewView.getPageContainer(host).setMinimumWidth(NovelPayPreviewView.getChapterFooter1(host).getWidth());
    }

}
