/*
 * Runnable that DownloadBtnAnimCallback posts 50 ms after the press animation ends; it clears the
 * download button's pressed state through the view's static helper.
 */
package app.novel.ad.inner.widget.detail.button.callback;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class PressStateResetTask implements Runnable {
    public final DownloadBtnAnimCallback holder;

    public PressStateResetTask(DownloadBtnAnimCallback appContextHolder) {
        this.holder = appContextHolder;
    }

    @Override
    public void run() {
        NovelAdInnerDownloadBtnView.resetPressState(this.holder.view);
    }
}
