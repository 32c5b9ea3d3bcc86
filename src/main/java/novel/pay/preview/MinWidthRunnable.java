/*
 * Sets the button container's minimum width to the buy-now button's current width when run; before
 * layout getWidth returns 0, so timing matters.
 */
package novel.pay.preview;

public class MinWidthRunnable implements Runnable {

    public final NovelPayPreviewView page;

    // 构造函数
    public MinWidthRunnable(NovelPayPreviewView page) {
        this.page = page;
    }

    @Override
    public void run() {
        NovelPayPreviewView.getButtonContainer(page)
                .setMinimumWidth(NovelPayPreviewView.getBuyNowButton(page).getWidth());
    }
}
