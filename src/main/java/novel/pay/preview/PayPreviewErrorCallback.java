/*
 * Result callback for a request made by the manager. A failure hands NetworkErrorToastTask to
 * NovelShelfUtils.runAsync, and a success casts the result to ChapterPage and hands it to
 * PayPreviewHideTask.
 */
package novel.pay.preview;

import ad.feed.model.ChapterPage;
import app.net.callback.ResultCallback;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import app.novel.shelf.NovelShelfUtils;

public class PayPreviewErrorCallback implements ResultCallback {
    /**
     * Both tasks read this field to reach the manager's views and context.
     */
    public final PayPreviewManager previewManager;

    public PayPreviewErrorCallback(PayPreviewManager payPreviewManager) {
        this.previewManager = payPreviewManager;
    }

    @Override
    public void onFailure() {
        NovelShelfUtils.runAsync(new NetworkErrorToastTask(this));
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException for a result that is not a ChapterPage.
        ChapterPage f = (ChapterPage) obj;
        NovelShelfUtils.runAsync(new PayPreviewHideTask(this, f));
    }
}
