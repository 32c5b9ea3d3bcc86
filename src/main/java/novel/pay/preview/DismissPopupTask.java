/*
 * Runnable that hides the preview view's banner when one exists and does nothing when the banner
 * is null.
 */
package novel.pay.preview;

/**
 * Hides the banner if there is one.
 */
public class DismissPopupTask implements Runnable {
    public final NovelPayPreviewView host;

    public DismissPopupTask(NovelPayPreviewView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (NovelPayPreviewView.getBanner(host) != null) {
            NovelPayPreviewView.getBanner(host).hideBanner();
        }
    }
}
