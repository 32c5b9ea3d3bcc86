/*
 * Callback for loading book data. On success it passes the BookData to PayPreviewBindTask, and on
 * failure it runs NetworkErrorToast, both through NovelShelfUtils.runAsync.
 */
package novel.pay.preview;

import ad.feed.model.BookData;
import app.net.callback.ResultCallback;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import app.novel.shelf.NovelShelfUtils;

public class PayPreviewLoader implements ResultCallback {
    /**
     * PayPreviewBindTask reads this field to reach the loading view and the preview view.
     */
    public final PayPreviewManager previewManager;

    public PayPreviewLoader(PayPreviewManager payPreviewManager) {
        this.previewManager = payPreviewManager;
    }

    @Override
    public void onFailure() {
        NovelShelfUtils.runAsync(new NetworkErrorToast(this));
    }

    @Override
    public void onSuccess(Object obj) {
        // A null result passes this cast, and PayPreviewBindTask then only hides the loading view.
        BookData bookData = (BookData) obj;
        NovelShelfUtils.runAsync(new PayPreviewBindTask(this, bookData));
    }
}
