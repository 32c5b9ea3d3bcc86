/*
 * Runnable that ends the loading state of the pay preview. It hides the loading view and, when a
 * chapter page arrived and the preview view exists, binds that page to the view in MUTIBUY mode.
 * Both views are reached through the previewManager held by the error callback.
 */
package novel.pay.preview;

import android.view.View;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.feed.model.ChapterPage;

public class PayPreviewHideTask implements Runnable {
    public final PayPreviewErrorCallback errorCallback;
    public final ChapterPage chapterPage;

    public PayPreviewHideTask(PayPreviewErrorCallback payPreviewErrorCallback, ChapterPage chapterPage) {
        this.errorCallback = payPreviewErrorCallback;
        this.chapterPage = chapterPage;
    }

    @Override
    public void run() {
        // The loading view is always hidden.
        PayPreviewManager.getLoadingView(this.errorCallback.previewManager).setVisibility(View.GONE);
        // With a null page, or no preview view yet, the task only hides the loader and binds
        // nothing.
        if (this.chapterPage != null && PayPreviewManager.getPayPreviewView(this.errorCallback.previewManager) != null) {
            PayPreviewManager.getPayPreviewView(this.errorCallback.previewManager).bindChapters(this.chapterPage, BatchMode.MUTIBUY);
        }
    }
}
