package novel.pay.preview;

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
        // 8 is View.GONE. The loading view is always hidden.
        PayPreviewManager.getLoadingView(this.errorCallback.previewManager).setVisibility(8);
        // Chapters are bound only when both the page and the preview view exist.
        if (this.chapterPage != null && PayPreviewManager.getPayPreviewView(this.errorCallback.previewManager) != null) {
            PayPreviewManager.getPayPreviewView(this.errorCallback.previewManager).bindChapters(this.chapterPage, BatchMode.MUTIBUY);
        }
    }
}
