/*
 * Applies loaded book data to the preview panel. It hides the loading view, stores the data on the
 * panel, refreshes the panel's views and shows the options when there are any.
 */
package novel.pay.preview;

import android.view.View;
import ad.feed.model.BookData;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewBindTask implements Runnable {
    public final BookData info;
    public final PayPreviewLoader owner;

    public PayPreviewBindTask(PayPreviewLoader payPreviewLoader, BookData bookData) {
        this.owner = payPreviewLoader;
        this.info = bookData;
    }

    @Override
    public void run() {
        // The loading view is hidden before the data checks, so it is hidden even when the data or
        // the preview view is null.
        PayPreviewManager.getLoadingView(this.owner.previewManager).setVisibility(View.GONE);
        if (this.info != null && PayPreviewManager.getPayPreviewView(this.owner.previewManager) != null) {
            NovelPayPreviewView previewView = PayPreviewManager.getPayPreviewView(this.owner.previewManager);
            BookData bookData = this.info;
            BatchMode mode = BatchMode.MUTIBUY;
            previewView.bookData = bookData;
            // The mode is fixed at MUTIBUY just above, so this check only depends on whether
            // bookData is non-null.
            if (mode == BatchMode.MUTIBUY && bookData != null) {
                previewView.refreshViews();
                // showOptions is called only after refreshViews and only when optionCount is
                // non-zero, with the book's author passed in.
                if (previewView.optionCount != 0) {
                    previewView.showOptions(bookData.author);
                }
            }
        }
    }
}
