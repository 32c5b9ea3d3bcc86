/*
 * Runnable that, when run, stops the animations of the given large mask layer view's bottom view,
 * or does nothing if it is null.
 */
package ad.video.jili.widget.button;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

public class StopBottomAnimationsTask implements Runnable {
    public final NovelAdVvMaskLayerViewLarge listContainer;

    public StopBottomAnimationsTask(NovelAdVvMaskLayerViewLarge novelAdVvMaskLayerViewLarge) {
        this.listContainer = novelAdVvMaskLayerViewLarge;
    }

    @Override
    public void run() {
        // The field is read when the task runs, so any later change to it is seen.
        if (this.listContainer.bottomView != null) {
            this.listContainer.bottomView.stopAnimations();
        }
    }
}
