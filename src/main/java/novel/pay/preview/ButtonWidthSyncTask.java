/*
 * Runnable that raises the buy button view's minimum width to the reference button's current
 * width; getWidth is 0 until the reference button has been laid out.
 */
package novel.pay.preview;

public class ButtonWidthSyncTask implements Runnable {

    public final NovelPayPreviewView owner;

    public ButtonWidthSyncTask(NovelPayPreviewView novelPayPreviewView) {
        this.owner = novelPayPreviewView;
    }

    @Override
    public void run() {
        NovelPayPreviewView.getBuyButtonView(this.owner).setMinimumWidth(NovelPayPreviewView.getReferenceButton(this.owner).getWidth());
    }
}
